/*
 * Logs each metric at info level under the metricx tag as type:value. For example, type fps with
 * value 58 logs as fps:58.
 */
package com.meituan.qcs.r.android.metrics;

import android.content.Context;

import com.meituan.android.common.metricx.MetricxManager;
import com.meituan.qcs.logger.QcsLogger;

/**
 * Writes each collected metric to the app log.
 */
public final class MetricxListener implements MetricxManager.Listener {
    private final Context context;

    public MetricxListener(Context context) {
        this.context = context;
    }

    @Override
    public void onMetric(String type, String value) {
        QcsLogger.info("metricx", type + ":" + value);
    }
}
