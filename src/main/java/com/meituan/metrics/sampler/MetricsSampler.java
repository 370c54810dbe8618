/*
 * Keeps process-wide running totals of bytes sent and received per host. getInstance hands out one
 * static instance, and reportTraffic adds each report into that host's two-slot array.
 */
package com.meituan.metrics.sampler;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds up the network traffic reported per host (up and down bytes).
 */
public final class MetricsSampler {
    private static final MetricsSampler INSTANCE = new MetricsSampler();
    private final Map<String, long[]> trafficByHost = new HashMap<>();

    public static MetricsSampler getInstance() {
        return INSTANCE;
    }

    public synchronized void reportTraffic(String host, long upBytes, long downBytes) {
        // A host seen for the first time gets a zeroed array. Slot 0 sums sent bytes and slot 1
        // received bytes. The method is synchronized, so concurrent reports into the shared
        // HashMap don't interleave.
        long[] total = trafficByHost.get(host);
        if (total == null) {
            total = new long[2];
            trafficByHost.put(host, total);
        }
        total[0] += upBytes;
        total[1] += downBytes;
    }
}
