// Stand-in for the metrics collector (Metricx): it hands each collected metric to the app's
// listener.
package com.meituan.android.common.metricx;

public class MetricxManager {
    private static final MetricxManager INSTANCE = new MetricxManager();
    public Listener listener;

    public static MetricxManager getInstance() {
        return INSTANCE;
    }

    public void collect(String type, String value) {
        Listener l = listener;
        if (l != null) {
            l.onMetric(type, value);
        }
    }

    public interface Listener {
        void onMetric(String type, String value);
    }
}
