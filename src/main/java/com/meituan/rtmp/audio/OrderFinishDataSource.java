package com.meituan.rtmp.audio;

/** The recorder's start outcome: delivering, stuck in a state, or failed. */
public interface OrderFinishDataSource {
    void onStart();

    void onState(int state);

    void onError();
}
