// Stand-in for the crash reporter SDK: once set up, each uncaught exception is handed to the
// config's crash callback, then to the handler that was in place before. Nothing is uploaded.
package com.meituan.crashreporter;

import android.content.Context;

public class CrashReporter {
    public static boolean sDebug;
    private static final CrashReporter INSTANCE = new CrashReporter();
    private CrashReporterConfig config;
    private boolean installed;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, CrashReporterConfig crashConfig) {
        config = crashConfig;
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            CrashReporterConfig c = config;
            CrashReporterConfig.CrashCallback cb = c == null ? null : c.getCrashCallback();
            if (cb != null) {
                cb.onCrash(t.getName(), e);
            }
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        });
    }
}
