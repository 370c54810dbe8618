package com.meituan.qcs.android.perf.nettraffic.core.command;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import com.meituan.qcs.android.perf.nettraffic.bean.TrafficRecord;
import com.meituan.qcs.android.perf.nettraffic.bean.TrafficTotal;
import com.meituan.qcs.android.perf.nettraffic.core.NetworkStorage;

/**
 * One record: the app's bytes since the last record go to the network type in use, and the
 * collected exchanges are stored under it.
 */
public final class TrafficRecorder {
    private final TrafficTotal total;
    private final NetworkStorage store;

    public TrafficRecorder(Context context, TrafficTotal total, NetworkStorage store, long startTimeNanos, long collectIntervalSec) {
        this.total = total;
        this.store = store;
    }

    /** The app's received plus sent bytes so far (0 where the device does not count them). */
    long currentUidBytes() {
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        long tx = TrafficStats.getUidTxBytes(Process.myUid());
        return (rx < 0 ? 0 : rx) + (tx < 0 ? 0 : tx);
    }

    public void record(int networkType) {
        long now = currentUidBytes();
        // the first record only sets the starting point; a lower count (counter reset) starts anew
        if (total.lastUidBytes > 0 && now >= total.lastUidBytes) {
            long delta = now - total.lastUidBytes;
            if (delta > 0) {
                store.addTypeBytes(networkType, delta);
            }
        }
        total.lastUidBytes = now;
        for (TrafficRecord r : total.pending) {
            store.addRecord(r, networkType);
            r.persisted = true;
        }
        total.pending.clear();
        total.trackedBytes = 0;
    }
}
