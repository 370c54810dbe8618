// Stand-in for the network positioning service (a host). It knows where access points and cells
// stand (place... calls) and answers a request for /locate/v3/sdk/loc with the signal-weighted
// centre of the known access points it names (else of its known cells), in the service's
// {"code":200,"data":{"location":..,"regeo":..}} shape. A body with only a "location" gets the
// regeo (nearest known place) of that point. Encrypted bodies (gzip + AES/CBC, IV first) are read
// with the key set in `key`; a body that cannot be read answers HTTP 400 {"error":{"code":400}}.
// It also takes the SDK's log files at /locate/v3/sdk/log and keeps them (logs()).
// Reached through an OkHttp interceptor or a Retrofit call factory, whatever host the URL names.
package standin.locate;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okio.Buffer;

public final class GearsServer {
    public static final String PATH = "/locate/v3/sdk/loc";
    /** Where the location SDK's log files go (one POST a file, type in X-Log-Type). */
    public static final String LOG_PATH = "/locate/v3/sdk/log";
    public static final String LOG_URL = "https://locate.example" + LOG_PATH;
    private static final GearsServer INSTANCE = new GearsServer();

    /** AES key of encrypted request bodies (16 bytes); null reads none. */
    public volatile byte[] key;
    private final Map<String, double[]> accessPoints = new ConcurrentHashMap<>();
    private final Map<String, double[]> cells = new ConcurrentHashMap<>();
    private final Map<String, double[]> places = new ConcurrentHashMap<>();
    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    public static GearsServer get() {
        return INSTANCE;
    }

    public void placeAccessPoint(String bssid, double lat, double lng) {
        accessPoints.put(bssid.toLowerCase(), new double[]{lat, lng});
    }

    public void placeCell(int mcc, int mnc, int lac, long cid, double lat, double lng) {
        cells.put(mcc + "-" + mnc + "-" + lac + "-" + cid, new double[]{lat, lng});
    }

    public void placePlace(String name, double lat, double lng) {
        places.put(name, new double[]{lat, lng});
    }

    /** The request bodies read so far, oldest first. */
    public List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The log files received so far, each as "type:content", oldest first. */
    public List<String> logs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    /** {HTTP code, JSON body} for one request body. */
    public Object[] answer(byte[] body, boolean encrypted) {
        JSONObject req;
        try {
            byte[] plain = body;
            if (encrypted || (body.length > 0 && body[0] != '{')) {
                plain = decrypt(body);
            }
            req = new JSONObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new Object[]{400, "{\"error\":{\"code\":400,\"message\":\"unreadable body\"}}"};
        }
        received.add(req);
        try {
            JSONObject data = new JSONObject();
            JSONObject in = req.optJSONObject("location");
            double[] fix = null;
            double acc = 0;
            if (req.has("wifi_towers") || req.has("cell_towers")) {
                double[] w = centre(req.optJSONArray("wifi_towers"), true);
                fix = w != null ? w : centre(req.optJSONArray("cell_towers"), false);
                if (fix == null) {
                    return new Object[]{200, new JSONObject().put("code", 404).put("msg", "no known access point or cell").toString()};
                }
                acc = fix[2];
                data.put("location", new JSONObject().put("lat", fix[0]).put("lng", fix[1]).put("accuracy", acc).put("from", w != null ? "wifi" : "cell"));
            } else if (in != null) {
                fix = new double[]{in.getDouble("lat"), in.getDouble("lng")};
            } else {
                return new Object[]{200, new JSONObject().put("code", 400).put("msg", "no radio data and no location").toString()};
            }
            JSONObject regeo = regeo(fix[0], fix[1]);
            if (regeo != null) {
                data.put("regeo", regeo);
            }
            return new Object[]{200, new JSONObject().put("code", 200).put("data", data).toString()};
        } catch (Exception e) {
            return new Object[]{500, "{\"error\":{\"code\":500,\"message\":\"" + e.getClass().getSimpleName() + "\"}}"};
        }
    }

    /** Signal-weighted centre {lat, lng, accuracy m} of the known towers named, or null. */
    private double[] centre(JSONArray towers, boolean wifi) {
        if (towers == null) {
            return null;
        }
        double wSum = 0, lat = 0, lng = 0;
        List<double[]> used = new ArrayList<>();
        for (int i = 0; i < towers.length(); i++) {
            JSONObject t = towers.optJSONObject(i);
            double[] at = wifi ? accessPoints.get(t.optString("mac").toLowerCase())
                    : cells.get(t.optInt("mcc") + "-" + t.optInt("mnc") + "-" + t.optInt("lac") + "-" + t.optLong("cid"));
            if (at == null) {
                continue;
            }
            int dbm = wifi ? t.optInt("signal_strength", -90) : t.optInt("rssi", -100);
            double w = Math.pow(10, dbm / 20.0);
            wSum += w;
            lat += at[0] * w;
            lng += at[1] * w;
            used.add(at);
        }
        if (used.isEmpty()) {
            return null;
        }
        lat /= wSum;
        lng /= wSum;
        double spread = 0;
        for (double[] at : used) {
            spread = Math.max(spread, metres(lat, lng, at[0], at[1]));
        }
        return new double[]{lat, lng, Math.max(wifi ? 20 : 500, spread)};
    }

    private JSONObject regeo(double lat, double lng) throws Exception {
        String best = null;
        double bestDist = Double.MAX_VALUE;
        for (Map.Entry<String, double[]> e : places.entrySet()) {
            double d = metres(lat, lng, e.getValue()[0], e.getValue()[1]);
            if (d < bestDist) {
                bestDist = d;
                best = e.getKey();
            }
        }
        return best == null ? null : new JSONObject().put("poi", best).put("distance", String.valueOf(Math.round(bestDist)));
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private byte[] decrypt(byte[] body) throws Exception {
        byte[] k = key;
        if (k == null || body.length <= 16) {
            throw new IOException("cannot decrypt");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(body, 0, 16));
        byte[] zipped = cipher.doFinal(body, 16, body.length - 16);
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** OkHttp interceptor that answers positioning requests here and passes on all others. */
    public static Interceptor interceptor() {
        return chain -> {
            okhttp3.Request request = chain.request();
            String path = request.url().encodedPath();
            if (!path.equals(PATH) && !path.equals(LOG_PATH)) {
                return chain.proceed(request);
            }
            Buffer buffer = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(buffer);
            }
            Object[] a;
            if (path.equals(LOG_PATH)) {
                INSTANCE.logs.add(request.header("X-Log-Type") + ":" + buffer.readUtf8());
                a = new Object[]{200, "{\"code\":200}"};
            } else {
                a = INSTANCE.answer(buffer.readByteArray(), "1".equals(request.header("X-Request-Encrypt")));
            }
            return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code((Integer) a[0]).message((Integer) a[0] == 200 ? "OK" : "Error")
                    .body(okhttp3.ResponseBody.create((String) a[1], MediaType.parse("application/json")))
                    .build();
        };
    }

    /** Retrofit call factory whose calls are answered here. */
    public static RawCall.Factory callFactory() {
        return request -> new RawCall() {
            @Override
            public RawResponse execute() {
                final Object[] a = INSTANCE.answer(request.body() == null ? new byte[0] : request.body().bytes(),
                        "1".equals(request.header("X-Request-Encrypt")));
                return new RawResponse() {
                    public String url() {
                        return request.url();
                    }

                    public int code() {
                        return (Integer) a[0];
                    }

                    public String reason() {
                        return (Integer) a[0] == 200 ? "OK" : "Error";
                    }

                    public List<Header> headers() {
                        return Collections.emptyList();
                    }

                    public ResponseBody body() {
                        return ResponseBody.create("application/json", (String) a[1]);
                    }
                };
            }

            @Override
            public void cancel() {
            }
        };
    }
}
