// Stand-in for the trusted-time SDK's clock: the trusted time (here the device clock).
package com.meituan.android.time;

public final class TimeProvider {
    private TimeProvider() {
    }

    /** Sets up the trusted clock (here: the device clock, so the set-up runs at once). */
    public static void init(android.content.Context context) {
        TrustedTimeManager.init(context, 0, Runnable::run);
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    public static long now() {
        return currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return TrustedTimeManager.currentTimeMillis();
    }

}