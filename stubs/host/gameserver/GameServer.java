/*
 * Stand-in for the game's server (AppConstants.baseUrl), which cannot be reached here. It listens
 * on 127.0.0.1 on a free port and answers the app's five ApiService calls from the requests and its
 * own state: visitors and their tokens, a small question bank (question_bank.json beside this
 * file), each player's answers. It is started in-process by PhoneStart and by the tests.
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the app's game calls over HTTP from one process-wide server bound to a free loopback
 * port, with every request handled under one lock, so the player maps and the three fault counters
 * change one request at a time. A request first meets the failing counter (HTTP 502, no body),
 * then the busy counter (code 503). After those, only the visitor path works without an
 * Authorization header that matches a token the visitor path handed out. Any other reply is HTTP
 * 200 JSON carrying a code, a message and, on success, data. Each Player's question cursor wraps
 * around the bank, and its answer counts feed the rate and level replies, e.g. 7 right answers
 * give level index 7 / 3 = 2.
 */
public class GameServer {
    /** Questions in one list_question batch. */
    public static final int BATCH_SIZE = 3;
    /** Answers a day that the progress bar counts towards. */
    public static final int DAILY_GOAL = 20;
    /** Right answers in a row that earn a reward. */
    public static final int REWARD_RUN = 3;
    /** Right answers that each level takes over the one before. */
    public static final int ANSWERS_PER_LEVEL = 3;
    private static final String[][] LEVELS = {{"xiu_cai", "秀才"}, {"ju_ren", "举人"}, {"jin_shi", "进士"}, {"wen_qu_xing", "文曲星"}};

    private static GameServer shared;

    private final JsonArray bank;
    private final Map<String, Player> playersByDistinctId = new HashMap<>();
    private final Map<String, Player> playersByToken = new HashMap<>();
    private final HttpServer server;
    private int busyReplies;
    private int failingReplies;
    private int emptyBatches;

    private static class Player {
        int userId;
        String token;
        int nextQuestion;
        int answers;
        int rightAnswers;
        int rightRun;
    }

    /** The one server of this process, started on first use. */
    public static synchronized GameServer shared() throws IOException {
        if (shared == null) {
            shared = new GameServer();
        }
        return shared;
    }

    private GameServer() throws IOException {
        bank = JsonParser.parseReader(new InputStreamReader(
                GameServer.class.getResourceAsStream("question_bank.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/idiom/", this::handle);
        server.start();
    }

    /** The base URL to give AppConstants.baseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The next {@code replies} calls are refused with a non-zero code, as a busy server does. */
    public synchronized void setBusy(int replies) {
        busyReplies = replies;
    }

    /** The next {@code replies} calls fail as over a dropped connection: HTTP 502 and no body. */
    public synchronized void setFailing(int replies) {
        failingReplies = replies;
    }

    /** The next {@code batches} list_question replies hold no questions. */
    public synchronized void setEmptyBatches(int batches) {
        emptyBatches = batches;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        Player player = playersByToken.get(exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject reply;
        if (failingReplies > 0) {
            failingReplies--;
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
            return;
        }
        if (busyReplies > 0) {
            busyReplies--;
            reply = error(503, "服务器繁忙，请稍后再试");
        } else if (path.equals("/idiom/no_auth/visitor")) {
            reply = visitor(request);
        } else if (player == null) {
            reply = error(401, "请先登录");
        } else if (path.equals("/idiom/list_question")) {
            reply = listQuestion(player);
        } else if (path.equals("/idiom/answer_question")) {
            reply = answerQuestion(player, request);
        } else if (path.equals("/idiom/list_answer_rate_tasks")) {
            reply = answerRate(player);
        } else if (path.equals("/idiom/get_user_info")) {
            reply = userInfo(player);
        } else {
            reply = error(404, "未知接口 " + path);
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject visitor(JsonObject request) {
        String distinctId = request.has("distinct_id") ? request.get("distinct_id").getAsString() : "";
        Player player = playersByDistinctId.get(distinctId);
        if (player == null) {
            player = new Player();
            player.userId = 10001 + playersByDistinctId.size();
            player.token = UUID.randomUUID().toString();
            playersByDistinctId.put(distinctId, player);
            playersByToken.put(player.token, player);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", player.token);
        data.addProperty("user_id", player.userId);
        return ok(data);
    }

    private JsonObject listQuestion(Player player) {
        JsonArray questions = new JsonArray();
        int size = emptyBatches > 0 ? 0 : BATCH_SIZE;
        emptyBatches = Math.max(0, emptyBatches - 1);
        for (int i = 0; i < size; i++) {
            JsonObject question = bank.get(player.nextQuestion).getAsJsonObject().deepCopy();
            question.remove("right");
            questions.add(question);
            player.nextQuestion = (player.nextQuestion + 1) % bank.size();
        }
        JsonObject data = new JsonObject();
        data.addProperty("question_type", "idiom");
        data.add("data", questions);
        return ok(data);
    }

    private JsonObject answerQuestion(Player player, JsonObject request) {
        for (JsonElement element : bank) {
            JsonObject question = element.getAsJsonObject();
            if (request.has("id") && question.get("id").getAsInt() == request.get("id").getAsInt()) {
                String rightOption = question.get("option" + question.get("right").getAsInt()).getAsString();
                boolean right = request.has("option") && rightOption.equals(request.get("option").getAsString());
                player.answers++;
                player.rightAnswers += right ? 1 : 0;
                player.rightRun = right ? player.rightRun + 1 : 0;
                JsonObject data = new JsonObject();
                data.addProperty("is_right", right ? 1 : 0);
                data.addProperty("score", player.rightAnswers);
                return ok(data);
            }
        }
        return error(1001, "题目不存在");
    }

    private JsonObject answerRate(Player player) {
        JsonObject data = new JsonObject();
        data.addProperty("double_hit", player.rightRun);
        data.addProperty("today_answer_num", player.answers);
        data.addProperty("total_answer_num", DAILY_GOAL);
        data.addProperty("user_answer_total_num", player.answers);
        data.addProperty("go_on_num", REWARD_RUN - player.rightRun % REWARD_RUN);
        data.addProperty("next_money", 10 * (player.rightRun / REWARD_RUN + 1));
        return ok(data);
    }

    private JsonObject userInfo(Player player) {
        String[] level = LEVELS[Math.min(player.rightAnswers / ANSWERS_PER_LEVEL, LEVELS.length - 1)];
        JsonObject data = new JsonObject();
        data.addProperty("user_id", player.userId);
        data.addProperty("grading", level[0]);
        data.addProperty("dan_grading", level[1]);
        return ok(data);
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "ok");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }
}
