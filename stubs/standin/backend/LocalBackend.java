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
import com.meituan.qcs.r.module.bean.order.OrderStatus;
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
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    /** The push token last reported for a push name ("DPMTPush", ...), as "token@deviceId", or null. */
    public String pushTokenOf(String pushName) {
        return pushTokens.get(pushName);
    }

    private LocalBackend() {
        register("ugc/report/info", LocalBackend::reportInfo);
        register("xvoice/stream/query", LocalBackend::xvoiceStreamQuery);
        register("uptodate/check", this::checkUpdate);
        registerOrganization();
        register("im/getUserChatInfo", call -> chatCard(call, 1, "userName", "userAvatar"));
        register("im/getGroupChatInfo", call -> chatCard(call, 2, "groupName", "groupAvatar"));
        registerOnRoad();
        registerSos();
        SearchPoiBackend.install(this);
        CityCheckBackend.install(this);
        AppMockBackend.install(this);
        OrderTripBackend.install(this, orderStatus);
        CancelOrderBackend.install(this, orderStatus);
        register("detection/report", call -> {
            JsonObject r = new JsonObject();
            String items = call.param("items");
            r.addProperty("accepted", items == null || items.isEmpty() ? 0 : items.split(",").length);
            r.addProperty("abnormal", Boolean.parseBoolean(call.require("abnormal")));
            return r;
        });
        XVoiceBackend.install(this);
        OrderFinishBackend.install(this);
        register("ugc/report/submit", LocalBackend::reportSubmit);
        register("location/uploadLocation", LocalBackend::uploadLocation);
        register("v1/ws/location", LocalBackend::uploadLocation);
        register("v1/ws/appStatus", call -> {
            call.require("timestamp");
            call.require("type");
            return JsonNull.INSTANCE;
        });
        register("v1/reviews/feedback", call -> {
            String content = call.require("content").trim();
            if (content.isEmpty()) {
                throw new Failure(400, "content is required");
            }
            call.require("phoneType");
            return JsonNull.INSTANCE;
        });
        register("auth/setToken", call -> {
            String token = call.require("token");
            String deviceId = call.param("deviceId");
            String session = "s" + sha256(token + ":" + (deviceId == null ? "" : deviceId) + ":" + call.param("appType")).substring(0, 24);
            sessions.put(session, token);
            return new JsonPrimitive(session);
        });
        register("auth/setPushToken", call -> {
            pushTokens.put(call.require("pushName"), call.require("pushToken") + "@" + call.require("deviceId"));
            return JsonNull.INSTANCE;
        });
        register("auth/logout", call -> {
            String session = call.request.header("token");
            if (session != null) {
                sessions.remove(session);
            }
            return JsonNull.INSTANCE;
        });
    }

    // --- SOS: the driver's car and emergency contacts as set here, and the calls recorded ---
    private volatile JsonObject sosCar;
    private final com.google.gson.JsonArray sosContacts = new com.google.gson.JsonArray();
    private final List<String> sosCalls = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void putSosCar(String plateNo, String color, String brand) {
        JsonObject car = new JsonObject();
        car.addProperty("plateNo", plateNo);
        car.addProperty("color", color);
        car.addProperty("brand", brand);
        sosCar = car;
    }

    public synchronized void addEmergencyContact(String name, String phone) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("phone", phone);
        sosContacts.add(c);
    }

    /** The calls recorded, each as "orderId|callType|phone". */
    public List<String> sosCalls() {
        return sosCalls;
    }

    private void registerSos() {
        register("v1/sos/carInfo", call -> sosCar == null ? JsonNull.INSTANCE : sosCar.deepCopy());
        register("v1/sos/emergencyContacts", call -> {
            JsonObject data = new JsonObject();
            synchronized (this) {
                data.add("contacts", sosContacts.deepCopy());
            }
            return data;
        });
        register("v1/sos/recordCall", call -> {
            String phone = call.require("phone");
            String callType = call.require("callType");
            sosCalls.add(call.param("orderId") + "|" + callType + "|" + phone);
            return JsonNull.INSTANCE;
        });
    }

    /** Road events a driver may report, by type. */
    private static final String[] ROAD_EVENTS = {"Road closed", "Construction", "Accident", "Traffic jam", "No entry"};

    private static JsonElement reportInfo(Call call) throws Failure {
        String orderId = call.param("orderId");
        JsonObject info = new JsonObject();
        info.addProperty("title", orderId == null || orderId.isEmpty() ? "Report a road event" : "Report a road event on order " + orderId);
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (int i = 0; i < ROAD_EVENTS.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("type", i + 1);
            item.addProperty("name", ROAD_EVENTS[i]);
            items.add(item);
        }
        info.add("items", items);
        info.addProperty("recordUrl", "/ugc/records?source=" + call.param("source"));
        return info;
    }

    private static JsonElement reportSubmit(Call call) throws Failure {
        int type;
        try {
            type = Integer.parseInt(call.require("reportType"));
        } catch (NumberFormatException e) {
            throw new Failure(400, "reportType is invalid");
        }
        if (type < 1 || type > ROAD_EVENTS.length) {
            throw new Failure(400, "reportType is invalid");
        }
        String orderId = call.param("orderId");
        JsonObject result = new JsonObject();
        result.addProperty("reportId", "r" + sha256(orderId + ":" + type + ":" + call.param("source")).substring(0, 12));
        result.addProperty("message", ROAD_EVENTS[type - 1] + " reported" + (orderId == null ? "" : " for order " + orderId));
        return result;
    }

    /**
     * A driver's location batch, as form JSON text ("locations": {rid, locations, naviLocations}) or
     * as a JSON body ({location, naviLocation}): answers how many fixes of each kind it took.
     */
    public static JsonElement uploadLocation(Call call) throws Failure {
        JsonObject batch;
        String arrays[];
        try {
            if (call.json != null && call.json.isJsonObject()) {
                batch = call.json.getAsJsonObject();
                arrays = new String[]{"location", "naviLocation"};
            } else {
                batch = JsonParser.parseString(call.require("locations")).getAsJsonObject();
                if (!batch.has("rid")) {
                    throw new Failure(400, "rid is required");
                }
                arrays = new String[]{"locations", "naviLocations"};
            }
        } catch (RuntimeException e) {
            throw new Failure(400, "locations is invalid");
        }
        JsonObject result = new JsonObject();
        result.addProperty("accepted", batch.has(arrays[0]) ? batch.getAsJsonArray(arrays[0]).size() : 0);
        result.addProperty("acceptedNavi", batch.has(arrays[1]) ? batch.getAsJsonArray(arrays[1]).size() : 0);
        return result;
    }

    /** Releases the update service offers, by appId + ":" + channel. */
    private final Map<String, JsonObject> releases = new ConcurrentHashMap<>();

    /** Makes the update service offer a release of the app on the channel. */
    public void publishRelease(int appId, String channel, long versionCode, String versionName, String url, boolean force, String changeLog, long size) {
        JsonObject release = new JsonObject();
        release.addProperty("currentVersion", versionCode);
        release.addProperty("versionname", versionName);
        release.addProperty("appurl", url);
        release.addProperty("forceupdate", force ? 1 : 0);
        release.addProperty("changeLog", changeLog);
        release.addProperty("size", size);
        releases.put(appId + ":" + channel, release);
    }

    private JsonElement checkUpdate(Call call) throws Failure {
        long running;
        try {
            running = Long.parseLong(call.require("version"));
        } catch (NumberFormatException e) {
            throw new Failure(400, "version is invalid");
        }
        JsonObject release = releases.get(call.require("appId") + ":" + (call.param("channel") == null ? "" : call.param("channel")));
        JsonObject answer = release == null ? new JsonObject() : release.deepCopy();
        answer.addProperty("isUpdated", release != null && release.get("currentVersion").getAsLong() > running);
        return answer;
    }

    /** The publish url of a voice stream: code 1 with the ingest url, or 31 once the ingest closed it. */
    static JsonElement xvoiceStreamQuery(Call call) throws Failure {
        String id = call.require("streamId");
        String stream = "xvoice/" + id;
        JsonObject o = new JsonObject();
        if (standin.rtmp.RtmpServer.getInstance().isClosed(stream)) {
            o.addProperty("code", 31);
        } else {
            o.addProperty("code", 1);
            o.addProperty("url", "rtmp://live.xvoice.example/" + stream);
        }
        return o;
    }

    /** Group announcements kept by the organization service, by group id. */
    private final Map<String, String> announcements = new ConcurrentHashMap<>();

    /** Sets a group's announcement as the organization service would return it. */
    public void putGroupAnnouncement(String groupId, String announcement) {
        announcements.put(groupId, announcement);
    }

    private static String webBase(Call call) {
        URI uri = URI.create(call.request.url());
        return uri.getScheme() + "://" + uri.getHost() + "/organization/";
    }

    private static String longParam(Call call, String name) throws Failure {
        String v = call.require(name);
        try {
            return String.valueOf(Long.parseLong(v));
        } catch (NumberFormatException e) {
            throw new Failure(400, name + " is invalid");
        }
    }

    /** A chat user's (type 1) or group's (type 2) card from the IM server, as name and avatar. */
    private static JsonElement chatCard(Call call, int type, String nameKey, String avatarKey) throws Failure {
        String[] card = com.sankuai.xm.im.backend.ImBackend.get().vcard(Long.parseLong(longParam(call, "imId")), type);
        if (card == null) {
            throw new Failure(404, "no such chat " + call.param("imId"));
        }
        JsonObject o = new JsonObject();
        o.addProperty(nameKey, card[0]);
        o.addProperty(avatarKey, card[1]);
        return o;
    }

    private void registerOrganization() {
        register("organization/getGroupAnnouncement", call -> {
            String groupId = longParam(call, "groupId");
            String text = announcements.get(groupId);
            return new JsonPrimitive(text == null ? "" : text);
        });
        register("organization/getUserDetailUrl", call -> new JsonPrimitive(webBase(call) + "user?imId=" + longParam(call, "imId")));
        register("organization/getGroupDetailUrl", call -> new JsonPrimitive(webBase(call) + "group?groupId=" + longParam(call, "groupId")));
        register("organization/getServiceStatus", call -> {
            String imId = call.require("imId");
            int state = (int) (Long.parseLong(sha256(imId).substring(0, 8), 16) % 3) + 1;
            JsonObject status = new JsonObject();
            status.addProperty("driverServiceStatus", state);
            status.addProperty("driverServiceStatusTitle", state == 1 ? "In service" : state == 2 ? "Resting" : "Offline");
            status.addProperty("driverServiceStatusDescription", "Driver " + imId);
            return status;
        });
        register("organization/getVirtualPhoneNumber", call -> {
            String from = call.require("fromId");
            String to = call.require("toId");
            if (from.equals(to)) {
                throw new Failure(409, "cannot call yourself");
            }
            JsonObject phone = new JsonObject();
            phone.addProperty("driverVirtualPhone", virtualNumber(from + ">" + to));
            return phone;
        });
        // An order's virtual number for calls from the driver's (changed) mobile number.
        register("v1/order/virtualTel", call -> {
            String orderId = call.require("orderId");
            String tel = call.require("driverTel");
            if (!tel.matches("1\\d{10}")) {
                throw new Failure(8405, "no virtual number for " + tel);
            }
            JsonObject no = new JsonObject();
            no.addProperty("telNo", virtualNumber(orderId + ">" + tel));
            return no;
        });
    }

    private static String virtualNumber(String pair) {
        String digits = String.valueOf(Long.parseLong(sha256(pair).substring(0, 12), 16));
        return "170" + (digits + "00000000").substring(0, 8);
    }

    /** Orders whose changed price the driver offered, by order id. */
    private final Map<String, Boolean> priceChanged = new ConcurrentHashMap<>();

    private void registerOnRoad() {
        register("order/getOrderEstimatePrice", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("price", estimateCents(call.require("orderId")) / 100.0);
            return info;
        });
        register("order/changeOrderEstimatePrice", call -> {
            String orderId = call.require("orderId");
            priceChanged.put(orderId, Boolean.parseBoolean(call.require("confirmed")));
            return JsonNull.INSTANCE;
        });
        register("order/confirmShowOrder", call -> {
            call.require("orderId");
            return JsonNull.INSTANCE;
        });
        // An order is pushed until the driver activates it; then it is picking up.
        register("order/getOrderInfo", call -> {
            String orderId = call.require("orderId");
            JsonObject info = new JsonObject();
            info.addProperty("orderId", orderId);
            info.addProperty("orderStatus", orderStatus.containsKey(orderId) ? orderStatus.get(orderId) : OrderStatus.PUSH.getValue());
            Integer status = orderStatus.get(orderId);
            // From checking the bill on, the order carries its bill; while checking it, the
            // driver may offer a changed price (2) or withdraw the offered one (3).
            if (status != null && status >= OrderStatus.CHECKING_BILL.getValue()) {
                JsonObject pay = new JsonObject();
                long cents = estimateCents(orderId) + (extraFeeCents.containsKey(orderId) ? extraFeeCents.get(orderId) : 0);
                pay.addProperty("payStatus", status >= OrderStatus.PAYED.getValue() ? 1 : 0);
                pay.addProperty("payMode", 1);
                pay.addProperty("money", String.format(java.util.Locale.US, "%.2f", cents / 100.0));
                info.add("payInfo", pay);
                if (status == OrderStatus.CHECKING_BILL.getValue()) {
                    info.addProperty("replaceStatus", Boolean.TRUE.equals(priceChanged.get(orderId)) ? 3 : 2);
                }
            }
            OrderFinishBackend.decorate(orderId, status, info);
            return info;
        });
        // The trip ends: the passenger is delivered (sending) and the driver checks the bill.
        register("order/complete", call -> {
            String orderId = call.require("orderId");
            Integer status = orderStatus.get(orderId);
            if (status == null || status != OrderStatus.SENDING.getValue()) {
                throw new Failure(409, "order " + orderId + " is not sending a passenger");
            }
            orderStatus.put(orderId, OrderStatus.CHECKING_BILL.getValue());
            return JsonNull.INSTANCE;
        });
        // The driver confirms the bill with the trip's extra fees; the order then waits for payment.
        register("order/confirmPayment", call -> {
            String orderId = call.require("orderId");
            Integer status = orderStatus.get(orderId);
            if (status == null || status != OrderStatus.CHECKING_BILL.getValue()) {
                throw new Failure(409, "order " + orderId + " is not checking its bill");
            }
            long fees = 0;
            for (String name : new String[]{"highwayFee", "bridgeFee", "parkingFee", "otherFee"}) {
                String value = call.param(name);
                double fee = value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
                if (fee < 0) {
                    throw new Failure(400, name + " must not be negative");
                }
                fees += Math.round(fee * 100);
            }
            extraFeeCents.put(orderId, fees);
            orderStatus.put(orderId, OrderStatus.NOT_PAYED.getValue());
            return new JsonObject();
        });
        register("order/activate", call -> {
            orderStatus.put(call.require("orderId"), OrderStatus.PIKING.getValue());
            return JsonNull.INSTANCE;
        });
    }

    /** Extra fees (cents) the driver entered with the bill, by order id. */
    private final Map<String, Long> extraFeeCents = new ConcurrentHashMap<>();

    /** The order's estimated price in cents; 10% less once the driver offered a changed price. */
    private long estimateCents(String orderId) {
        long cents = 1000 + Long.parseLong(sha256(orderId).substring(0, 6), 16) % 9000;
        if (Boolean.TRUE.equals(priceChanged.get(orderId))) {
            cents = cents * 9 / 10;
        }
        return cents;
    }

    /** Order statuses the driver has changed, by order id. */
    private final Map<String, Integer> orderStatus = new ConcurrentHashMap<>();

    int orderStatusOf(String orderId) {
        Integer status = orderStatus.get(orderId);
        return status == null ? OrderStatus.PUSH.getValue() : status;
    }

    void putOrderStatus(String orderId, int status) {
        orderStatus.put(orderId, status);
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
