/*
 * Holds the process's application context, falling back to the given context when it has none, and
 * the debug flag, in volatile statics any thread can read after init; before init they are null
 * and false.
 */
package com.android.meituan.multiprocess;

import android.content.Context;

/** The application context and debug flag of the multi-process channel. */
public final class AppContextHolder {
    private static volatile Context context;
    private static volatile boolean debug;

    private AppContextHolder() {
    }

    public static void init(Context ctx, boolean isDebug) {
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        debug = isDebug;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }
}
