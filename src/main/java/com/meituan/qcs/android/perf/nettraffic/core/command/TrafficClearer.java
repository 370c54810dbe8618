package com.meituan.qcs.android.perf.nettraffic.core.command;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.android.perf.nettraffic.core.NetworkStorage;

/** Drops stored exchanges older than seven days (left by reports that never ran). */
public final class TrafficClearer {
    static final long MAX_AGE_MS = 7L * 24 * 3600 * 1000;
    private final NetworkStorage store;

    public TrafficClearer(NetworkStorage store) {
        this.store = store;
    }

    public void clear() {
        store.removeRecordsBefore(TimeProvider.currentTimeMillis() - MAX_AGE_MS);
    }
}
