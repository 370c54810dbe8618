package com.meituan.rtmp.retry;

/** How a session retries: connect attempts, the send timeout (ms) and the socket buffer sizes. */
public final class RetryPolicy {
    public int retryConfig = 3;
    public int sendConfig = 5000;
    public int sendBuffer;
    public int recvBuffer;

    public void copyFrom(RetryPolicy other) {
        if (other == null) {
            return;
        }
        retryConfig = other.retryConfig;
        sendConfig = other.sendConfig;
        sendBuffer = other.sendBuffer;
        recvBuffer = other.recvBuffer;
    }
}
