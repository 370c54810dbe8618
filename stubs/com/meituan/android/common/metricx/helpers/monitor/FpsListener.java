// Stand-in for the metrics SDK's frame-rate listener.
package com.meituan.android.common.metricx.helpers.monitor;

public interface FpsListener {
    void onFPS(double fps);
}
