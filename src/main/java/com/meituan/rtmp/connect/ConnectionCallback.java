package com.meituan.rtmp.connect;

/** Told when a send completes and when the session gives up reconnecting. */
public interface ConnectionCallback {
    void onSendComplete(int eventCode);

    void onRetryMaxTimesFail(int pushErrorCode);
}
