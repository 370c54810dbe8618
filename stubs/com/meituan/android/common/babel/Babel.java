// Stand-in for the log-report SDK (Babel): init keeps the app context and its config; no report
// leaves the device.
package com.meituan.android.common.babel;

import android.content.Context;

public final class Babel {
    private static Context context;
    private static BabelConfig config;

    private Babel() {
    }

    public static synchronized void init(Context ctx, BabelConfig babelConfig) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = babelConfig;
        // the SDK's sampling settings come from its "babel" remote config
        com.meituan.android.common.kitefly.KiteFlyConfig.getInstance().init(context);
    }

    public static BabelConfig getConfig() {
        return config;
    }

    private static final java.util.List<com.meituan.android.common.kitefly.Log> logs = new java.util.ArrayList<>();

    /** Takes one report; kept on the device (the last 100) as the remote side would receive them. */
    public static void log(com.meituan.android.common.kitefly.Log log) {
        synchronized (logs) {
            if (logs.size() >= 100) {
                logs.remove(0);
            }
            logs.add(log);
        }
    }

    /** The reports taken so far, oldest first. */
    public static java.util.List<com.meituan.android.common.kitefly.Log> reported() {
        synchronized (logs) {
            return new java.util.ArrayList<>(logs);
        }
    }
}
