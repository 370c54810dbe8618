package com.meituan.qcs.android.perf.nettraffic.bean;

/** The sample of one traffic node: name, category and bytes. */
public final class TrafficSummary {
    public final String name;
    public final int category;
    public final long bytes;

    public TrafficSummary(String name, int category, long bytes) {
        this.name = name;
        this.category = category;
        this.bytes = bytes;
    }
}
