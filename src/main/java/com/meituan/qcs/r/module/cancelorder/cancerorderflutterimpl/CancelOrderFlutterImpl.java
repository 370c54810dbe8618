/*
 * Process-wide singleton whose init acts once. The first call marks it initialized and logs
 * readiness, and later calls do nothing.
 */
package com.meituan.qcs.r.module.cancelorder.cancerorderflutterimpl;

import com.meituan.qcs.logger.QcsLogger;

/**
 * The Flutter side of order cancelling, set up at app start.
 */
public final class CancelOrderFlutterImpl {
    private static final CancelOrderFlutterImpl INSTANCE = new CancelOrderFlutterImpl();
    private boolean initialized;

    public static CancelOrderFlutterImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads calling at once still log only once.
     */
    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            QcsLogger.info("CancelOrderFlutter", "cancel order (flutter) ready");
        }
    }
}
