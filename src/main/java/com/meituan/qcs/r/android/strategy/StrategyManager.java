package com.meituan.qcs.r.android.strategy;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Marks the app's running strategies (background reminder and the like) as started.
 */
public final class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();
    private boolean started;

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            QcsLogger.info("StrategyManager", "strategies started");
        }
    }
}
