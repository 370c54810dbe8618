package com.meituan.crtmp;

/** The host's listener of one voice stream: connection, readiness, recording and errors. */
public interface AudioSource {
    void onConnectSuccess();

    void onConnectFailed(int code, String message);

    void onStatus(int status);

    void onReady();

    void onStop();

    void onRecordStart();

    void onRecordStop();

    void onRecordPermissionDeny(String permission);

    void onRtmpBegin(String url);

    void onError(int code, String message);
}
