/*
 * Singleton that holds the multi-device switch; it is off until setMultiDeviceSupported(true) is
 * called.
 */
package com.sankuai.xm.base;

/** Build-wide switches of the SDK. */
public final class SdkEnvironment {
    private static final SdkEnvironment INSTANCE = new SdkEnvironment();
    /**
     * Volatile, so a change made on one thread is seen by readers on other threads without a lock.
     */
    private volatile boolean multiDevice;

    public static SdkEnvironment getInstance() {
        return INSTANCE;
    }

    public boolean isMultiDeviceSupported() {
        return multiDevice;
    }

    public void setMultiDeviceSupported(boolean supported) {
        multiDevice = supported;
    }
}
