/*
 * Process-wide singleton that writes ad display outcomes to QcsLogger under one tag.
 */
package com.meituan.qcs.r.module.splash.utils;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Records whether the splash ad could be shown.
 */
public final class SplashAdTracker {
    private static final String TAG = "SplashAdTracker";
    private static final SplashAdTracker INSTANCE = new SplashAdTracker();

    public static SplashAdTracker getInstance() {
        return INSTANCE;
    }

    public void reportAdDisplaySuccess() {
        QcsLogger.log(TAG, "ad display success");
    }

    /**
     * The reason is appended as given; a null reason logs the text null.
     */
    public void reportAdDisplay(String reason) {
        QcsLogger.log(TAG, "ad display failed: " + reason);
    }
}
