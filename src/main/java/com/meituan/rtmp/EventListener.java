package com.meituan.rtmp;

/** Told of the pipeline's events (codes such as 1000 url, 1002 ready, 4001 record start, -3001 retry). */
public interface EventListener {
    void onPublishEvent(int code, String message);
}
