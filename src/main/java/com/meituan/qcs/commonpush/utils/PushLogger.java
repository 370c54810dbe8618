/*
 * Forwards push-library log lines to QcsLogger at info or warn level, prefixing every tag with
 * "push." so they group together.
 */
package com.meituan.qcs.commonpush.utils;

import com.meituan.qcs.logger.QcsLogger;

/** Log lines of the push library. */
public final class PushLogger {
    private PushLogger() {
    }

    public static void info(String tag, String msg) {
        QcsLogger.info("push." + tag, msg);
    }

    public static void warn(String tag, String msg) {
        QcsLogger.warn("push." + tag, msg);
    }
}
