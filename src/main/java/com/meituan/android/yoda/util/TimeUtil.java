package com.meituan.android.yoda.util;

import android.os.SystemClock;

/**
 * Measures how long a verification step has been running.
 */
public final class TimeUtil {
    private static long start = SystemClock.elapsedRealtime();

    private TimeUtil() {
    }

    public static void start() {
        start = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since the last start(). */
    public static long getElapsed() {
        return SystemClock.elapsedRealtime() - start;
    }
}
