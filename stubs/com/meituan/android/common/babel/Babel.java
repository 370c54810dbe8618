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
    }

    public static BabelConfig getConfig() {
        return config;
    }
}
