package com.meituan.rtmp;

/** Told when the RTMP connection is up (nothing to do by default). */
public interface StatusListener {
    default void onConnected() {
    }
}
