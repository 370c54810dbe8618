package com.dianping.networklog;

import android.os.SystemClock;

/** Times the network log stamps records with. */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    /** Milliseconds since boot. */
    public static long uptime() {
        return SystemClock.elapsedRealtime();
    }

    /** Wall-clock milliseconds. */
    public static long time() {
        return System.currentTimeMillis();
    }
}
