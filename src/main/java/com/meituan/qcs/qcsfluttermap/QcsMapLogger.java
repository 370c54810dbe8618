package com.meituan.qcs.qcsfluttermap;

import com.meituan.qcs.logger.QcsLogger;

/** Debug and error lines of the Flutter map platform views, under the tag "QcsMap". */
public final class QcsMapLogger {
    private static final String TAG = "QcsMap";

    private QcsMapLogger() {
    }

    public static void debug(String msg) {
        QcsLogger.debug(TAG, msg);
    }

    public static void error(String msg) {
        QcsLogger.error(TAG, msg);
    }
}
