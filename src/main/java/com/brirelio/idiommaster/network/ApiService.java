/*
 * Declares the idiom game's HTTP endpoints as Retrofit methods that ApiClient turns into a proxy.
 * GET calls take no parameters, and POST bodies are serialized by ApiClient's Gson converter,
 * which keeps nulls. Each method returns a cold Observable, so the request runs once per
 * subscription.
 */
package com.brirelio.idiommaster.network;

import com.brirelio.idiommaster.network.entity.BaseRespEntity;
import com.brirelio.idiommaster.network.entity.ReqAnswerQuestion;
import com.brirelio.idiommaster.network.entity.ReqListQuestion;
import com.brirelio.idiommaster.network.entity.ReqVisitorLogin;
import com.brirelio.idiommaster.network.entity.RespAnswerQuestion;
import com.brirelio.idiommaster.network.entity.RespAnswerRate;
import com.brirelio.idiommaster.network.entity.RespListQuestion;
import com.brirelio.idiommaster.network.entity.RespRegisterInfo;
import com.brirelio.idiommaster.network.entity.RespUserInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths are relative to the base address, and ApiClient's interceptor adds the Authorization
 * header to every call, including the visitor login.
 */
public interface ApiService {

    /**
     * 拉取用户信息
     */
    @GET("idiom/get_user_info")
    Observable<BaseRespEntity<RespUserInfo>> getUserInfo();

    /**
     * 答题
     */
    @POST("idiom/answer_question")
    Observable<RespAnswerQuestion> answerQuestion(@Body ReqAnswerQuestion req);

    /**
     * 拉取题目列表
     */
    @POST("idiom/list_question")
    Observable<RespListQuestion> listQuestion(@Body ReqListQuestion req);

    /**
     * 查询答题任务进度
     */
    @GET("idiom/list_answer_rate_tasks")
    Observable<RespAnswerRate> getAnswerRate();

    /**
     * 游客登录
     */
    @POST("idiom/no_auth/visitor")
    Observable<BaseRespEntity<RespRegisterInfo>> visitorLogin(@Body ReqVisitorLogin req);

}
