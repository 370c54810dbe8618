/*
 * Every method logs under one tag. fmt calls String.format only when arguments are given, so
 * log("100%") is written as is, while log("%d%%", 5) gives "5%". info and error simply forward to
 * i and e.
 */
package com.sankuai.xm.im.utils;

import android.util.Log;

/** IM SDK log, formatted with String.format when arguments are given. */
public final class LogUtils2 {
    private static final String TAG = "XMIM";

    private LogUtils2() {
    }

    private static String fmt(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void log(String msg, Object... args) {
        Log.d(TAG, fmt(msg, args));
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, fmt(msg, args));
    }

    public static void info(String msg, Object... args) {
        i(msg, args);
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, fmt(msg, args));
    }

    public static void error(String msg, Object... args) {
        e(msg, args);
    }
}
