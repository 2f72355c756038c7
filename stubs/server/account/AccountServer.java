// Stands in for the program's own account server (user info, login, third-party login, codes sent
// by text message, country list, feedback), which is outside code: a small HTTP server on this
// machine answering from its data file.
package server.account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers JSON {"state": true, "data": ...} or {"state": false, "message": ...}. Paths: user/info
 * (token, or else the request's Token header), login (account, password, country_id), login/third
 * (access_token, open_id, account, country_id, code), code/send (mobile, country_id), country/list,
 * feedback (content); face/* answers the users' face image.
 * A login's account is a user name, or a mobile number with its user's country_id; it answers
 * login_type 1, a third-party login 2, and user/info the type of the user's last login.
 * A third-party login whose open id is bound to no user answers "need_bind", unless its account and
 * country_id are a user's mobile number and country and its code the one last sent to that number
 * of that country: then it binds the open id to that user. Each code sent is printed on the console,
 * as the text message it stands in for; each feedback text is kept and printed.
 */
public class AccountServer {

    public static final String DATA_FILE = "stubs/server/account/account-data.json";

    private final JSONObject data;
    private final Map<String, String> boundOpenIds = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    /** Each user's last login type: 1 by password, 2 by a third party. */
    private final Map<String, Integer> loginTypes = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Random random = new Random();
    /** The face every user is shown with: one grey pixel. */
    private static final byte[] FACE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGOYsGTdfwAGjALiTUz5CQAAAABJRU5ErkJggg==");

    private HttpServer server;
    private String baseUrl;
    private int requestCount;

    public AccountServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    /** Starts on the loopback address; port 0 takes a free port. Returns the base address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests other than face images were answered since the start. */
    public synchronized int getRequestCount() {
        return requestCount;
    }

    /** The code last sent to the mobile number of the country, or null. */
    public synchronized String getSentCode(String countryId, String mobile) {
        return sentCodes.get(countryId + " " + mobile);
    }

    public synchronized List<String> getFeedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/face/")) {
            answer(exchange, "image/png", FACE);
            return;
        }
        synchronized (this) {
            requestCount++;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        if (params.getOrDefault("token", "").isEmpty() && exchange.getRequestHeaders().containsKey("Token")) {
            params.put("token", exchange.getRequestHeaders().getFirst("Token"));
        }
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), params);
        } catch (JSONException e) {
            answer = failure(e.getMessage());
        }
        answer(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "/user/info": {
                JSONObject user = findUser("token", params.get("token"));
                return user == null ? failure("未登录") : success(publicUser(user, loginTypes.getOrDefault(user.getString("user_name"), 1)));
            }
            case "/login": {
                JSONObject user = findUser("user_name", params.get("account"));
                if (user == null) {
                    user = findMobileUser(params.get("account"), params.get("country_id"));
                }
                if (user == null || !user.getString("password").equals(params.get("password"))) {
                    return failure("账号或密码错误");
                }
                return success(publicUser(user, 1));
            }
            case "/login/third": {
                String openId = params.get("open_id");
                String userName = boundOpenIds.get(openId);
                JSONObject user = userName != null ? findUser("user_name", userName) : findUser("open_id", openId);
                JSONObject mobileUser = findMobileUser(params.get("account"), params.get("country_id"));
                if (user == null && mobileUser != null) {
                    if (!params.getOrDefault("code", "").equals(getSentCode(params.get("country_id"), params.get("account")))) {
                        return failure("验证码错误");
                    }
                    user = mobileUser;
                    boundOpenIds.put(openId, user.getString("user_name"));
                }
                if (user == null) {
                    JSONObject answer = failure("need_bind");
                    answer.put("data", new JSONObject().put("nickname", "用户 " + openId)
                            .put("headimgurl", baseUrl + "/face/0"));
                    return answer;
                }
                return success(publicUser(user, 2));
            }
            case "/code/send": {
                String code = String.format("%06d", random.nextInt(1_000_000));
                sentCodes.put(params.get("country_id") + " " + params.get("mobile"), code);
                System.out.println("Text message to " + params.get("mobile") + " (" + params.get("country_id") + "): your code is " + code);
                return success(null);
            }
            case "/feedback": {
                String content = params.getOrDefault("content", "");
                if (content.isEmpty()) {
                    return failure("反馈内容为空");
                }
                feedback.add(content);
                System.out.println("Feedback: " + content);
                return success(null);
            }
            case "/country/list":
                return success(data.getJSONArray("countries"));
            default:
                return failure("未知路径 " + path);
        }
    }

    private JSONObject findUser(String key, String value) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (value != null && value.equals(user.optString(key, null))) {
                return user;
            }
        }
        return null;
    }

    /** The user whose mobile number and country are these, or null. */
    private JSONObject findMobileUser(String mobile, String countryId) throws JSONException {
        JSONObject user = findUser("mobile", mobile);
        return user != null && user.getString("country_id").equals(countryId) ? user : null;
    }

    private JSONObject publicUser(JSONObject user, int loginType) throws JSONException {
        loginTypes.put(user.getString("user_name"), loginType);
        return new JSONObject().put("user_id", user.getLong("user_id"))
                .put("user_name", user.getString("user_name"))
                .put("face_url", baseUrl + "/face/" + user.getLong("user_id") + ".png")
                .put("login_type", loginType)
                .put("token", user.getString("token"));
    }

    private static JSONObject success(Object data) throws JSONException {
        return new JSONObject().put("state", true).put("data", data);
    }

    private static JSONObject failure(String message) {
        try {
            return new JSONObject().put("state", false).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * Runs the server until stopped: {@code AccountServer [port] [data file]}; the port is by
     * default 8765, that of the program's default server address.
     */
    public static void main(String[] args) throws Exception {
        AccountServer server = new AccountServer(new File(args.length > 1 ? args[1] : DATA_FILE));
        System.out.println("Account server at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765));
    }
}
