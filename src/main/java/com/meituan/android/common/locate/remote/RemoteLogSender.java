package com.meituan.android.common.locate.remote;

/** Where the host wants the location SDK's log files sent. */
public interface RemoteLogSender {
    /** The upload URL for a log type (0 locate, 1 BLE, 2 app list). */
    String getUploadUrl(int type);
}
