package com.meituan.qcs.android.perf.nettraffic.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the collector thread shares between collecting and recording: the app's byte count at the
 * last record, the bytes of collected exchanges, and the collected records not stored yet.
 */
public final class TrafficTotal {
    public long lastUidBytes;
    public long trackedBytes;
    public final List<TrafficRecord> pending = new ArrayList<>();

    public TrafficTotal(long lastUidBytes, long trackedBytes) {
        this.lastUidBytes = lastUidBytes;
        this.trackedBytes = trackedBytes;
    }
}
