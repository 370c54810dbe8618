// Stand-in for the backend's trip-recording service (a host): xvoice/getUploadVoiceUrl gives an
// order's voice id, its RTMP ingest url, a 16-byte key and an 8-byte nonce, all derived from the
// order id; xvoice/uploadAbnormal keeps each abnormal-recording report.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XVoiceBackend {
    private static final List<String> ABNORMAL = new CopyOnWriteArrayList<>();

    static void install(LocalBackend backend) {
        backend.register("xvoice/getUploadVoiceUrl", XVoiceBackend::uploadVoiceUrl);
        backend.register("xvoice/uploadAbnormal", XVoiceBackend::uploadAbnormal);
    }

    /** The abnormal reports received, each as "orderId|voiceId|lat,lng". */
    public static List<String> abnormalReports() {
        return ABNORMAL;
    }

    private static JsonElement uploadVoiceUrl(LocalBackend.Call call) throws LocalBackend.Failure {
        String orderId = call.require("orderId");
        String h = LocalBackend.sha256("voice:" + orderId);
        String voiceId = "v" + h.substring(0, 15);
        JsonObject bean = new JsonObject();
        bean.addProperty("voiceId", voiceId);
        bean.addProperty("voiceStreamUrl", "rtmp://live.xvoice.example/xvoice/" + voiceId);
        bean.addProperty("key", h.substring(16, 32));
        bean.addProperty("nonce", h.substring(32, 40));
        return bean;
    }

    private static JsonElement uploadAbnormal(LocalBackend.Call call) throws LocalBackend.Failure {
        String orderId = call.require("orderId");
        ABNORMAL.add(orderId + "|" + call.param("voiceId") + "|" + call.param("lat") + "," + call.param("lng"));
        return JsonNull.INSTANCE;
    }
}
