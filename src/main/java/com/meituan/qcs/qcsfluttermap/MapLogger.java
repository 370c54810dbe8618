package com.meituan.qcs.qcsfluttermap;

import com.meituan.qcs.logger.QcsLogger;

/** Log lines of the Flutter map/navigation bridge, under the tag "FlutterMap". */
public final class MapLogger {
    private static final String TAG = "FlutterMap";

    private MapLogger() {
    }

    public static void log(String msg) {
        QcsLogger.log(TAG, msg);
    }
}
