package com.meituan.qcs.android.perf.nettraffic.core.command;

import com.meituan.qcs.android.perf.nettraffic.bean.TrafficRecord;
import com.meituan.qcs.android.perf.nettraffic.bean.TrafficTotal;

/** Takes collected exchanges into the shared total until the next record stores them. */
public final class TrafficUploader {
    private final TrafficTotal total;

    public TrafficUploader(TrafficTotal total) {
        this.total = total;
    }

    public void collect(TrafficRecord record) {
        if (record == null || record.size < 0) {
            return;
        }
        total.pending.add(record);
        total.trackedBytes += record.size;
    }
}
