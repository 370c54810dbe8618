// Stand-in for the metrics SDK's anomalous-traffic listener.
package com.meituan.metrics.traffic;

/** Told when the day's traffic looks anomalous (size in bytes, day as text). */
public interface TrafficListener {
    void onAnomalousTraffic(long size, String time);
}
