// Stand-in for the metrics SDK's debug logger: writes to the system log.
package com.meituan.android.common.metricx.utils;

public final class MetricxLogger {
    private static final MetricxLogger INSTANCE = new MetricxLogger();

    public static MetricxLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        android.util.Log.d("Metricx", tag + message);
    }
}
