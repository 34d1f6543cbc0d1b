/*
 * Exercises ApiClient end to end. The first test takes a visitor through login, user info, the
 * daily list, an answer and the answer-rate call against the server started for the test, checking
 * that only the token stored in MMKVUtils makes the later calls succeed. The second test sends a
 * bare request through the client's OkHttp call factory to a local HTTP server and reads the
 * headers the client adds by itself. Both rely on AppTestBase having started a fresh phone and
 * store.
 */
package com.brirelio.idiommaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.brirelio.idiommaster.config.AppConstants;
import com.brirelio.idiommaster.network.ApiClient;
import com.brirelio.idiommaster.network.ApiService;
import com.brirelio.idiommaster.network.entity.ReqAnswerQuestion;
import com.brirelio.idiommaster.network.entity.ReqListQuestion;
import com.brirelio.idiommaster.network.entity.ReqVisitorLogin;
import com.brirelio.idiommaster.network.entity.RespListQuestion;
import com.brirelio.idiommaster.utils.MMKVUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApiClientTest extends AppTestBase {

    @Test
    public void fiveCallsReachServerWithStoredToken() {
        ApiService api = ApiClient.getInstance().apiService;
        ReqVisitorLogin login = new ReqVisitorLogin();
        // The nanoTime suffix keeps repeated runs from reusing one distinct_id.
        login.setDistinct_id("api-" + System.nanoTime());
        String token = api.visitorLogin(login).blockingFirst().getData().getToken();
        // Before any token is stored, the user-info call must return a non-zero code.
        assertNotEquals(0, api.getUserInfo().blockingFirst().getCode());
        // The calls below succeed only if the client picks up this stored token when each request
        // is made.
        MMKVUtils.getInstance().putString(AppConstants.tokenKey, token);
        ReqListQuestion listRequest = new ReqListQuestion();
        listRequest.setContent_type("daily");
        RespListQuestion.DataBeanX.DataBean first = api.listQuestion(listRequest).blockingFirst().getData().getData().get(0);
        ReqAnswerQuestion answer = new ReqAnswerQuestion();
        answer.setId(first.getId());
        // option2 must be the right answer to the first daily question, as the is_right check of 1
        // asserts.
        answer.setOption(first.getOption2());
        assertEquals(1, api.answerQuestion(answer).blockingFirst().getData().getIs_right());
        // After one answer, today's count is 1, and the user's grading then reads "xiu_cai".
        assertEquals(1, api.getAnswerRate().blockingFirst().getData().getToday_answer_num());
        assertEquals("xiu_cai", api.getUserInfo().blockingFirst().getData().getGrading());
    }

    @Test
    public void requestsCarryJsonTokenAndCloseHeaders() throws Exception {
        // A one-element array lets the handler lambda pass the headers back to the test thread.
        Headers[] received = new Headers[1];
        // Port 0 lets the system pick a free loopback port, and backlog 0 takes the default.
        HttpServer peer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        peer.createContext("/", exchange -> {
            received[0] = exchange.getRequestHeaders();
            // Status 204 with length -1 sends no body, so the client can close the response
            // without reading it.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        peer.start();
        MMKVUtils.getInstance().putString(AppConstants.tokenKey, "the-token");
        // Casting callFactory to OkHttpClient reaches the same client the Retrofit service uses,
        // without going through an ApiService method.
        OkHttpClient client = (OkHttpClient) ApiClient.getInstance().retrofit.callFactory();
        // The request sets no headers of its own, so every header asserted below must come from
        // the client.
        client.newCall(new Request.Builder().url("http://127.0.0.1:" + peer.getAddress().getPort() + "/").build()).execute().close();
        peer.stop(0);
        // Headers here looks up names without regard to case, so "content-type" matches however
        // the client spells it.
        assertEquals("application/json;charset=utf-8", received[0].getFirst("content-type"));
        assertEquals("the-token", received[0].getFirst("Authorization"));
        // get returns every Connection value, so "close" only has to be one of them.
        assertTrue(received[0].get("Connection").contains("close"));
    }
}
