/*
 * Builds, once per process, the Retrofit instance and ApiService proxy that network calls go
 * through. The private constructor sets up an OkHttp client with 36-second timeouts, a logging
 * interceptor and a network interceptor. That interceptor adds a JSON content type, the stored
 * token and a close-connection header to every request. The constructor then adds a Gson converter
 * and an RxJava2 call adapter, and callers reach the service through getInstance().apiService.
 */
package com.brirelio.idiommaster.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brirelio.idiommaster.config.AppConstants;
import com.brirelio.idiommaster.utils.MMKVUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String baseUrl = AppConstants.baseUrl; //接口访问地址

    public ApiService apiService;
    public Retrofit retrofit;

    /**
     * The JVM creates INSTANCE when it first initializes SingletonHolder, which happens on the
     * first getInstance call, and it runs that initialization only once even with concurrent
     * callers.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ApiClient() {

        //设置网络请求超时时间为36秒
        int NET_TIME_OUT = 36;

        //日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        //给请求添加头信息
        Interceptor headerInterceptor = chain -> {
            // Runs for every request, so the token is read from MMKV each time: a token stored
            // later applies without rebuilding the client, and a missing token sends an empty
            // Authorization value. header replaces any existing content-type, while addHeader
            // appends.
            Request newRequest = chain.request().newBuilder()
                    .header("content-type", "application/json;charset=utf-8")
                    .addHeader("Authorization", MMKVUtils.getInstance().getString(AppConstants.tokenKey, ""))
                    .addHeader("Connection", "close")
                    .build();
            return chain.proceed(newRequest);
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Failed connections are not retried silently; the error reaches the caller's Observable.
        builder.retryOnConnectionFailure(false);
        builder.connectTimeout(NET_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(NET_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(NET_TIME_OUT, TimeUnit.SECONDS);
        builder.addNetworkInterceptor(headerInterceptor);
        // An application interceptor at BASIC level logs only the request line and the response
        // status.
        builder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient client = builder.build();


        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // Null fields in request bodies are written as JSON null instead of being left out.
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit requires the base address to end with '/', and the relative paths in ApiService
        // resolve against it.
        retrofitBuilder.baseUrl(baseUrl);
        retrofit = retrofitBuilder.build();

        apiService = retrofit.create(ApiService.class);
    }

}
