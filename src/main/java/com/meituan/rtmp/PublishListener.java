package com.meituan.rtmp;

/** Publishing settings: buffer and frame sizes, socket buffers, queue size and drop ratio, retries. */
public class PublishListener {
    public int frameBytes;
    public int bufferSize = 160;
    public int sendBuffer = 64 * 1024;
    public int recvBuffer = 64 * 1024;
    public double ratio = 0.8;
    public int retryConfig = 3;
    public int sendConfig = 5000;
    public int queueConfig;
    public int queueSize = 160;

    public static PublishListener defaultConfig() {
        return new PublishListener();
    }
}
