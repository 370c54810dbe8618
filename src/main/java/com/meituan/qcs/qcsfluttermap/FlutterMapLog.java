package com.meituan.qcs.qcsfluttermap;

import com.meituan.qcs.logger.QcsLogger;

/** Log lines of the Flutter map/navigation bridge, under the tag "FlutterMapView". */
public final class FlutterMapLog {
    private static final String TAG = "FlutterMapView";

    private FlutterMapLog() {
    }

    public static void log(String msg) {
        QcsLogger.log(TAG, msg);
    }
}
