// Stand-in for the trusted-time SDK's clock: the trusted time (here the device clock).
package com.meituan.android.time;

public final class TimeProvider {
    private TimeProvider() {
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