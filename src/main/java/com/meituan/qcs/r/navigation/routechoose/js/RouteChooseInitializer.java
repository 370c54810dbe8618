package com.meituan.qcs.r.navigation.routechoose.js;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.js.core.JsCoreManager;

/**
 * Starts the JS route choice once the JS core knows the app.
 */
public final class RouteChooseInitializer {
    private static boolean initialized;

    private RouteChooseInitializer() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = JsCoreManager.getInstance().getAppInfo() != null;
        QcsLogger.info("RouteChoose", "js route choose " + (initialized ? "ready" : "waits for the js core"));
    }
}
