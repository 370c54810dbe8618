package com.meituan.qcs.android.navi.base.util;

import com.meituan.qcs.android.map.MapLog;

/** Log lines of the navigation classes: the class, the method and the message. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(Class<?> from, String method, String msg) {
        MapLog.log((from == null ? "" : from.getSimpleName()) + "#" + method + " " + msg);
    }
}
