// Stand-in for the app's remote API backend (a host): answers each API path the app's service
// interfaces declare, computed from the request, in the gateway's {"code", "msg", "data"} shape.
// An unknown path answers HTTP 404. More paths are added with register().
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalBackend {

    /** One API path's logic: the data of a code-0 answer, or a Failure. */
    public interface Handler {
        JsonElement handle(Call call) throws Failure;
    }

    /** An error answer: code != 0 with a message. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The parsed request a handler sees. */
    public static final class Call {
        public final Request request;
        public final String path;
        public final Map<String, String> params;
        public final JsonElement json;

        Call(Request request, String path, Map<String, String> params, JsonElement json) {
            this.request = request;
            this.path = path;
            this.params = params;
            this.json = json;
        }

        public String param(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && json.getAsJsonObject().get(name).isJsonPrimitive()) {
                v = json.getAsJsonObject().get(name).getAsString();
            }
            return v;
        }

        public String require(String name) throws Failure {
            String v = param(name);
            if (v == null || v.isEmpty()) {
                throw new Failure(400, name + " is required");
            }
            return v;
        }
    }

    private static final LocalBackend INSTANCE = new LocalBackend();

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private LocalBackend() {
        register("auth/setToken", call -> {
            String token = call.require("token");
            String deviceId = call.param("deviceId");
            String session = "s" + sha256(token + ":" + (deviceId == null ? "" : deviceId) + ":" + call.param("appType")).substring(0, 24);
            sessions.put(session, token);
            return new JsonPrimitive(session);
        });
        register("auth/logout", call -> {
            String session = call.request.header("token");
            if (session != null) {
                sessions.remove(session);
            }
            return JsonNull.INSTANCE;
        });
    }

    public static LocalBackend getInstance() {
        return INSTANCE;
    }

    public void register(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The path of the URL after the gateway's "/api/" part, without a leading slash. */
    static String apiPath(String url) {
        String path = URI.create(url).getRawPath();
        if (path == null) {
            return "";
        }
        int i = path.indexOf("/api/");
        path = i >= 0 ? path.substring(i + 5) : path;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private static void parseForm(String text, Map<String, String> into) throws Exception {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    public RawResponse answer(Request request) {
        String url = request.url();
        String path;
        Map<String, String> params = new LinkedHashMap<>();
        JsonElement json = null;
        try {
            path = apiPath(url);
            parseForm(URI.create(url).getRawQuery(), params);
            if (request.body() != null) {
                String type = request.body().contentType();
                if (type != null && type.contains("json")) {
                    json = JsonParser.parseString(request.body().string());
                } else {
                    parseForm(request.body().string(), params);
                }
            }
        } catch (Exception e) {
            return response(url, 400, "Bad Request", null);
        }
        Handler handler = handlers.get(path);
        if (handler == null) {
            return response(url, 404, "Not Found", null);
        }
        JsonObject envelope = new JsonObject();
        try {
            JsonElement data = handler.handle(new Call(request, path, params, json));
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "ok");
            envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (Failure f) {
            envelope.addProperty("code", f.code);
            envelope.addProperty("msg", f.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        }
        return response(url, 200, "OK", new Gson().toJson(envelope));
    }

    private static RawResponse response(final String url, final int code, final String reason, final String body) {
        return new RawResponse() {
            @Override
            public String url() {
                return url;
            }

            @Override
            public int code() {
                return code;
            }

            @Override
            public String reason() {
                return reason;
            }

            @Override
            public List<Header> headers() {
                return Collections.singletonList(new Header("Content-Type", "application/json"));
            }

            @Override
            public ResponseBody body() {
                return body == null ? null : ResponseBody.create("application/json", body);
            }
        };
    }

    public static String sha256(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
