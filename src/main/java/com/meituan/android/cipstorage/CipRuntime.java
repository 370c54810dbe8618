package com.meituan.android.cipstorage;

import android.content.Context;

import java.util.Map;

/** Process-wide state of the storage SDK, set by init from a CipStorageConfig. */
public final class CipRuntime {
    public static volatile Context context;
    public static volatile boolean enabled;
    public static volatile CipsExecutor executor;
    public static volatile CleanRequest cleanConfig;
    public static volatile CipsEventReporter reporter;

    private CipRuntime() {
    }

    public static void init(Context ctx, CipStorageConfig config) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        enabled = config.enabled;
        executor = config.config;
        cleanConfig = config.cleanConfig;
        reporter = config.reporter;
    }

    /** Hands an event to the reporter, if one is set. */
    public static void report(String event, Map<String, Object> fields) {
        CipsEventReporter r = reporter;
        if (r != null) {
            r.report(event, fields);
        }
    }
}
