package com.tencent.map.ama.navigation.data.roadnet;

import android.content.Context;

import com.tencent.tencentmap.net.NetResponse;

/**
 * The local road network the route engine matches positions on: its three model files (copied
 * from the app's assets "routeengine.model/" on first use), and the road-data requests it sends
 * to the map vendor's service, whose answers come back through handleResponse.
 */
public class RoadNetManager {
    public static final String[] MODEL_FILES = {"roadnet_0.model", "roadnet_1.model", "roadnet_2.model"};
    /** The model files as named in the app's assets. */
    public static final String[] assetPath = {"routeengine.model/roadnet_0.model", "routeengine.model/roadnet_1.model",
            "routeengine.model/roadnet_2.model"};

    public interface ResponseListener {
        void onFinished();

        void onResponse(int requestId, NetResponse response);
    }

    private final Context context;
    private ResponseListener listener;
    private boolean closePathMatch;
    private int lastRequestId = -1;
    private NetResponse lastResponse;
    private boolean released;

    public RoadNetManager(Context context) {
        this.context = context;
    }

    public void setResponseHandler(ResponseListener listener) {
        this.listener = listener;
    }

    public void setClosePathMatch(boolean on) {
        this.closePathMatch = on;
    }

    public boolean isClosePathMatch() {
        return closePathMatch;
    }

    /** An answer to road-data request requestId (on the engine thread). */
    public void handleResponse(int requestId, NetResponse response) {
        if (released) {
            return;
        }
        lastRequestId = requestId;
        lastResponse = response;
        if (listener != null) {
            listener.onFinished();
        }
    }

    public int getLastRequestId() {
        return lastRequestId;
    }

    public NetResponse getLastResponse() {
        return lastResponse;
    }

    public void release() {
        released = true;
        listener = null;
    }
}
