package com.meituan.qcs.r.module.dev;

/**
 * The backend environment the app talks to. The app hands the ordinal on to the IM and XVoice
 * SDKs, so the first four stand in IMService.Environment's order.
 */
public enum NetEnvironment {
    RELEASE, STAGE, DEV, TEST, RAPTOR, DEBUG, UAT
}
