package com.meituan.qcs.android.perf.nettraffic;

/** One network exchange of the app: its name, the key it is counted under, its url and its size in bytes. */
public final class TrafficEvent {
    public final String name;
    public final String key;
    public final String url;
    public final long size;

    public TrafficEvent(String name, String key, String url, long size) {
        this.name = name;
        this.key = key;
        this.url = url;
        this.size = size;
    }
}
