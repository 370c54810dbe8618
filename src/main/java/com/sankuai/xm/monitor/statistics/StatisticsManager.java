/*
 * Adds sent and received byte counts under one lock, so a snapshot never mixes two updates.
 */
package com.sankuai.xm.monitor.statistics;

/** Running totals of bytes sent and received by the SDK. */
public final class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();
    private long sent;
    private long received;

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void record(long sentBytes, long receivedBytes) {
        sent += sentBytes;
        received += receivedBytes;
    }

    public synchronized long[] totals() {
        // A fresh array on each call: index 0 is bytes sent, index 1 bytes received.
        return new long[]{sent, received};
    }
}
