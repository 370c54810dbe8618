// Stand-in for the metrics SDK (performance and exception reports): it keeps the app's config
// and interceptor; an exception report the interceptor lets through goes to the Android log.
package com.meituan.metrics;

import android.content.Context;
import android.util.Log;

import com.meituan.metrics.config.BaseMetricsConfig;
import com.meituan.metrics.interceptor.MetricsInterceptor;

public class Metrics {
    public static boolean debugMode;
    private static final Metrics INSTANCE = new Metrics();
    private Context context;
    private BaseMetricsConfig config;
    private MetricsInterceptor interceptor;

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public synchronized Metrics init(Context ctx, BaseMetricsConfig metricsConfig) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = metricsConfig;
        return this;
    }

    public synchronized Metrics setInterceptor(MetricsInterceptor metricsInterceptor) {
        interceptor = metricsInterceptor;
        return this;
    }

    public BaseMetricsConfig getConfig() {
        return config;
    }

    public static void reportException(Throwable th, int level, String category, boolean isCrash) {
        MetricsInterceptor i = INSTANCE.interceptor;
        if (i != null && i.intercept(category)) {
            return;
        }
        Log.w("Metrics", "exception (" + category + ", level " + level + ", crash " + isCrash + ")", th);
    }
}
