/*
 * Holds one process-wide backend environment choice behind a singleton. It starts at RELEASE until
 * setNetEnvironment changes it.
 */
package com.meituan.qcs.r.module.dev;

/**
 * The backend environment in use; a release build talks to RELEASE.
 */
public final class DevEnvironmentManager {
    private static final DevEnvironmentManager INSTANCE = new DevEnvironmentManager();
    /**
     * volatile, so a change made on one thread is seen by readers on any other.
     */
    private volatile NetEnvironment netEnvironment = NetEnvironment.RELEASE;

    public static DevEnvironmentManager getInstance() {
        return INSTANCE;
    }

    public NetEnvironment getNetEnvironment() {
        return netEnvironment;
    }

    public void setNetEnvironment(NetEnvironment environment) {
        this.netEnvironment = environment;
    }
}
