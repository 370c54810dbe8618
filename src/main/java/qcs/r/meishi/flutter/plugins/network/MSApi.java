package qcs.r.meishi.flutter.plugins.network;

import java.util.Map;

import rx.Observable;

/** HTTP calls to the in-car device's server; path is relative to the manager's base URL. */
public interface MSApi {
    Observable<HeartbeatResponse> getNetwork(String path, Map<String, String> params, Map<String, String> headers);

    Observable<HeartbeatResponse> postNetwork(String path, Map<String, String> params, Map<String, String> headers);
}
