/*
 * Keeps the rest reminder's state in memory: a config key, an enabled flag and a resting flag.
 * startRest and stopRest only flip the resting flag, whether or not the reminder is enabled.
 * setEnabled logs only when the flag actually changes.
 */
package com.meituan.qcs.r.driverrest;

import com.meituan.qcs.logger.QcsLogger;

/**
 * The app's one driver-rest reminder.
 */
public final class DriverRestManager implements DriverRest {
    private static final DriverRestManager INSTANCE = new DriverRestManager();
    private String configKey;
    /**
     * Volatile, so a flag written on one thread is seen by readers on any other.
     */
    private volatile boolean enabled;
    private volatile boolean resting;

    public static DriverRest getInstance() {
        return INSTANCE;
    }

    @Override
    public void setConfig(String key) {
        this.configKey = key;
    }

    @Override
    public void setEnabled(boolean on) {
        // Setting the same value again is a no-op, so repeated calls add no log lines.
        if (enabled != on) {
            enabled = on;
            QcsLogger.info("DriverRest", "driver rest " + (on ? "on" : "off") + " config:" + configKey);
        }
    }

    @Override
    public void startRest() {
        resting = true;
    }

    @Override
    public void stopRest() {
        resting = false;
    }

    @Override
    public boolean isResting() {
        return resting;
    }

    @Override
    public rx.Observable<Boolean> getRestStatus() {
        // fromCallable reads the flag when each subscriber subscribes, emits that one value and
        // completes; later changes are not emitted.
        return rx.Observable.fromCallable(this::isResting);
    }
}
