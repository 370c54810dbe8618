/*
 * Process-wide map of the latest duration per type string: a new record overwrites the old, get
 * returns null for a type never recorded, and both methods lock the instance.
 */
package com.meituan.android.common.locate.provider;

import java.util.HashMap;
import java.util.Map;

/** Last duration (ms) recorded per kind, e.g. "type_network_time". */
public final class TimeRecorder {
    private static final TimeRecorder INSTANCE = new TimeRecorder();
    private final Map<String, Long> times = new HashMap<>();

    public static TimeRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String type, long millis) {
        times.put(type, millis);
    }

    public synchronized Long get(String type) {
        return times.get(type);
    }
}
