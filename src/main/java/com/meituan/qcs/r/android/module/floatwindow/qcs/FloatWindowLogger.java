package com.meituan.qcs.r.android.module.floatwindow.qcs;

import com.meituan.qcs.logger.QcsLogger;

/**
 * The floating window's log, under one tag prefix.
 */
public final class FloatWindowLogger {
    private FloatWindowLogger() {
    }

    public static void log(String tag, String message) {
        QcsLogger.log("FloatWindow-" + tag, message);
    }
}
