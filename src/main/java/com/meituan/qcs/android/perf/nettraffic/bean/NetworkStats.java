package com.meituan.qcs.android.perf.nettraffic.bean;

/** Bytes and exchanges counted for one traffic node. */
public final class NetworkStats {
    public long bytes;
    public int count;

    public NetworkStats(long bytes, int count) {
        this.bytes = bytes;
        this.count = count;
    }
}
