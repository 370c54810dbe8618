package qcs.r.meishi.flutter.plugins.network;

import com.google.gson.JsonElement;

/** The device server's reply envelope: code 0 means success, data is the body. */
public class HeartbeatResponse {
    public int code;
    public JsonElement data;
}
