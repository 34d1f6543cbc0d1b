package com.brirelio.idiommaster.network;

import com.google.gson.e;
import com.google.gson.f;
import com.brirelio.idiommaster.config2.AppConstants;
import com.brirelio.idiommaster.utils.MMKVUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.a0;
import okhttp3.b0;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.x;

import retrofit2.adapter.rxjava2.g;
import retrofit2.s;

public class ApiClient {

    public static final String baseUrl = AppConstants.baseUrl; //接口访问地址

    public ApiService apiService;
    public s retrofit;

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
        httpLoggingInterceptor.c(HttpLoggingInterceptor.Level.BASIC);

        //给请求添加头信息
        x cacheInterceptor = chain -> {
            b0 newRequest = chain.request().h()
                    .c("content-type", "application/json;charset=utf-8")
                    .a("Authorization", MMKVUtils.f().d(AppConstants.tokenKey, ""))
                    .a("Connection", "close")
                    .b();
            return chain.proceed(newRequest);
        };

        a0.a_2 builder = new a0.a_2();
        builder.L(false);
        builder.d(NET_TIME_OUT, TimeUnit.SECONDS);
        builder.K(NET_TIME_OUT, TimeUnit.SECONDS);
        builder.M(NET_TIME_OUT, TimeUnit.SECONDS);
        builder.b(cacheInterceptor);
        builder.a(httpLoggingInterceptor);
        a0 client = builder.c();


        f gsonBuilder = new f();
        gsonBuilder.d("yyyy-MM-dd'T'HH:mm:ssZ");
        gsonBuilder.c();
        e gson = gsonBuilder.b();

        s.b retrofitBuilder = new s.b();
        retrofitBuilder.g(client);
        retrofitBuilder.b(retrofit2.x.a.a_2.f(gson));
        retrofitBuilder.a(g.d());
        retrofitBuilder.c(baseUrl);
        retrofit = retrofitBuilder.e();

        apiService = retrofit.b(ApiService.class);
    }

}
