package com.meituan.qcs.android.map;

import com.meituan.qcs.logger.QcsLogger;

/** Log lines of the map and navigation wrappers, under the tag "QcsMapSdk". */
public final class MapLog {
    private static final String TAG = "QcsMapSdk";

    private MapLog() {
    }

    public static void log(String msg) {
        QcsLogger.log(TAG, msg);
    }

    public static void e(String msg) {
        QcsLogger.error(TAG, msg);
    }
}
