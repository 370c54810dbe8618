package com.meituan.qcs.qcsfluttermap;

import com.meituan.qcs.logger.QcsLogger;

/** Log lines of the Flutter map/navigation bridge, under the tag "FlutterNavi". */
public final class NaviLog {
    private static final String TAG = "FlutterNavi";

    private NaviLog() {
    }

    public static void log(String msg) {
        QcsLogger.log(TAG, msg);
    }
}
