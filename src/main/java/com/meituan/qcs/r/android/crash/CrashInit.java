package com.meituan.qcs.r.android.crash;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Logs every uncaught exception to the app log before the handler installed before it runs.
 */
public final class CrashInit {
    private static volatile boolean installed;

    private CrashInit() {
    }

    public static synchronized void init() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            QcsLogger.error("crash", "uncaught in " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
