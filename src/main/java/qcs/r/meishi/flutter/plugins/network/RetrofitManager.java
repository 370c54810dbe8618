package qcs.r.meishi.flutter.plugins.network;

import android.app.Application;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The HTTP client for the in-car device reached over its Wi-Fi hotspot. init points it at the
 * device's address; the settings {@link #HOST_SETTING} and {@link #PORT_SETTING} (system
 * properties) override the address and port, so runs and tests can point it at this machine.
 * Calls run on the io scheduler.
 */
public final class RetrofitManager {
    public static final String HOST_SETTING = "qcs.meishi.device.host";
    public static final String PORT_SETTING = "qcs.meishi.device.port";

    private static final Gson GSON = new Gson();

    public String baseUrl;
    private OkHttpClient client;

    public static final class RetrofitManagerHolder {
        private static final RetrofitManager INSTANCE = new RetrofitManager();

        public static RetrofitManager getInstance() {
            return INSTANCE;
        }
    }

    public static RetrofitManager getInstance() {
        return RetrofitManagerHolder.getInstance();
    }

    /** The device address to use: the host setting when set, else {@code ip}. */
    public static String deviceHost(String ip) {
        String host = System.getProperty(HOST_SETTING);
        return host == null || host.isEmpty() ? ip : host;
    }

    public synchronized void init(Application application, String ip) {
        String port = System.getProperty(PORT_SETTING);
        baseUrl = "http://" + deviceHost(ip) + (port == null || port.isEmpty() ? "" : ":" + port) + "/";
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        if (service != MSApi.class) {
            throw new IllegalArgumentException("unknown api " + service);
        }
        return (T) new MSApi() {
            @Override
            public Observable<HeartbeatResponse> getNetwork(String path, Map<String, String> params, Map<String, String> headers) {
                return call("GET", path, params, headers);
            }

            @Override
            public Observable<HeartbeatResponse> postNetwork(String path, Map<String, String> params, Map<String, String> headers) {
                return call("POST", path, params, headers);
            }
        };
    }

    private Observable<HeartbeatResponse> call(final String method, final String path,
                                               final Map<String, String> params, final Map<String, String> headers) {
        return Observable.fromCallable(() -> {
            String base;
            OkHttpClient c;
            synchronized (RetrofitManager.this) {
                base = baseUrl;
                c = client;
            }
            if (base == null) {
                throw new IOException("device address not set");
            }
            String p = path == null ? "" : (path.startsWith("/") ? path.substring(1) : path);
            HttpUrl url = HttpUrl.get(base + p);
            Request.Builder builder = new Request.Builder();
            if ("GET".equals(method)) {
                HttpUrl.Builder ub = url.newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        ub.addQueryParameter(e.getKey(), e.getValue());
                    }
                }
                builder.url(ub.build()).get();
            } else {
                FormBody.Builder fb = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        fb.add(e.getKey(), e.getValue());
                    }
                }
                builder.url(url).post(fb.build());
            }
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
            try (Response response = c.newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                HeartbeatResponse r = GSON.fromJson(body == null ? "" : body.string(), HeartbeatResponse.class);
                if (r == null) {
                    throw new IOException("empty response");
                }
                return r;
            }
        }).subscribeOn(Schedulers.io());
    }
}
