package com.meituan.android.common.locate.provider;

import android.location.Location;

/** While started, keeps the accuracy of the newest delivered fix for the loader to report. */
public final class SensorProvider {
    private static final SensorProvider INSTANCE = new SensorProvider();
    private volatile boolean running;
    private volatile float accuracy;

    public static SensorProvider getInstance() {
        return INSTANCE;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
        accuracy = 0;
    }

    public void onLocation(Location location) {
        if (running && location != null && location.hasAccuracy()) {
            accuracy = location.getAccuracy();
        }
    }

    public float getAccuracy() {
        return accuracy;
    }
}
