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

import retrofit2.y.a_2;
import retrofit2.y.e;
import retrofit2.y.l;

public interface ApiService {

    /**
     * 拉取用户信息
     */
    @e("idiom/get_user_info")
    io.reactivex.e<BaseRespEntity<RespUserInfo>> getUserInfo();

    /**
     * 答题
     */
    @l("idiom/answer_question")
    io.reactivex.e<RespAnswerQuestion> answerQuestion(@a_2 ReqAnswerQuestion req);

    /**
     * 拉取题目列表
     */
    @l("idiom/list_question")
    io.reactivex.e<RespListQuestion> listQuestion(@a_2 ReqListQuestion req);

    /**
     * 查询答题任务进度
     */
    @e("idiom/list_answer_rate_tasks")
    io.reactivex.e<RespAnswerRate> getAnswerRate();

    /**
     * 游客登录
     */
    @l("idiom/no_auth/visitor")
    io.reactivex.e<BaseRespEntity<RespRegisterInfo>> visitorLogin(@a_2 ReqVisitorLogin req);

}
