package com.meituan.qcs.r.driverrest;

/**
 * The driver-rest reminder: told where its settings are and whether it is on.
 */
public interface DriverRest {
    void setConfig(String configKey);

    void setEnabled(boolean enabled);

    void startRest();

    void stopRest();

    boolean isResting();

    /** Emits whether the driver is resting now (taking no orders). */
    rx.Observable<Boolean> getRestStatus();
}
