// Stand-in for the metrics SDK's environment: the application context it runs in (taken from the
// running process when nobody set it).
package com.meituan.metrics;

import android.content.Context;

public final class MetricsEnvironment {
    private static final MetricsEnvironment INSTANCE = new MetricsEnvironment();
    public Context context;

    public static MetricsEnvironment getInstance() {
        if (INSTANCE.context == null) {
            INSTANCE.context = com.meituan.android.singleton.ContextSingleton.getInstance();
        }
        return INSTANCE;
    }
}
