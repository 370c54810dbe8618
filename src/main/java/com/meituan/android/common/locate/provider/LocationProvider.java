package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.os.SystemClock;

/** Radio facts of the location SDK: when the cell signal strength last changed. */
public final class LocationProvider {
    private static volatile LocationProvider instance;
    private volatile long lastSignalChangeTime;

    private LocationProvider() {
    }

    public static LocationProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationProvider.class) {
                if (instance == null) {
                    instance = new LocationProvider();
                }
            }
        }
        return instance;
    }

    public void onSignalStrengthChanged() {
        lastSignalChangeTime = SystemClock.elapsedRealtime();
    }

    public long getLastSignalChangeTime() {
        return lastSignalChangeTime;
    }
}
