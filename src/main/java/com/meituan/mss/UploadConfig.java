package com.meituan.mss;

/** Upload pool settings; 0 keeps the uploader's defaults. */
public final class UploadConfig {
    public int threadCount;
    public int maxRetryCount;
}
