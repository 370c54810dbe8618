package com.meituan.qcs.r.module.dev;

/**
 * The backend environment the app talks to.
 */
public enum NetEnvironment {
    RELEASE, RAPTOR, DEV, TEST, DEBUG, UAT, STAGE
}
