/*
 * Recorder contract: give it an id and publisher listener, start and stop it, and query its state.
 */
package com.meituan.rtmp;

public interface StreamRecorder {
    int STATE_READY = 0;
    int STATE_BUSY = 1;

    void setStreamId(String streamId);

    void setListener(RtmpPublisher publisher);

    void start();

    void stop();

    int getState();

    boolean isReady();

    boolean isRunning();
}
