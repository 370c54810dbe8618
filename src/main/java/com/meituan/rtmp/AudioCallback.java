package com.meituan.rtmp;

/** The capture's listener: start/pause, its events and its stop. */
public interface AudioCallback extends RecordCallback {
    void forwardEvent(int code, String message);

    void notifyStopped();
}
