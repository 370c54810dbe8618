package com.meituan.qcs.android.perf.nettraffic.bean;

/** A stored network exchange: key, url, size (bytes), when (ms) and on which network type. */
public final class NetworkRecord {
    public final String key;
    public final String url;
    public final long size;
    public final long time;
    public final int networkType;

    public NetworkRecord(String key, String url, long size, long time, int networkType) {
        this.key = key;
        this.url = url;
        this.size = size;
        this.time = time;
        this.networkType = networkType;
    }
}
