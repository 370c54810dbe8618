package com.meituan.qcs.r.android.websocket;

import android.content.Context;

/**
 * Holds the application context for the app's long-link (web socket) uploads.
 */
public final class WebSocketManager {
    private static final WebSocketManager INSTANCE = new WebSocketManager();
    private Context context;

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
