package com.meituan.qcs.r.module.dev;

/**
 * The backend environment the app talks to.
 */
public enum NetEnvironment {
    RELEASE, RAPTOR, DEBUG, DEV, TEST, UAT
}
