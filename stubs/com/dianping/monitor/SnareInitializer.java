// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor;

/** Metric settings: whether batched metrics are on, the batch size and the send interval (ms). */
public final class SnareInitializer {
    private static volatile boolean metricEnabled = true;
    private static volatile int metricCount = 50;
    private static volatile long metricInterval = 10000;

    private SnareInitializer() {
    }

    public static void configure(boolean enabled, int count, long interval) {
        metricEnabled = enabled;
        metricCount = count;
        metricInterval = interval;
    }

    public static boolean isMetricEnabled() {
        return metricEnabled;
    }

    public static int getMetricCount() {
        return metricCount;
    }

    public static long getMetricInterval() {
        return metricInterval;
    }
}
