package com.meituan.qcs.r.module.splash.utils;

/**
 * Start-up switches read by the application.
 */
public final class SplashUtils {

    private SplashUtils() {
    }

    /**
     * The whole start-up may run in Application.onCreate only once the user agreed to the service
     * agreement; before that only the deferred part runs, and the rest follows the agreement.
     */
    public static boolean isFullInitEnabled() {
        return AgreementUtils.isAgreed();
    }
}
