package com.meituan.qcs.r.android.strategy;

import android.content.Context;

/**
 * Starts the app's strategies once the application is up.
 */
public final class StrategyInit {
    private StrategyInit() {
    }

    public static void init(Context context) {
        StrategyManager.getInstance().start();
    }
}
