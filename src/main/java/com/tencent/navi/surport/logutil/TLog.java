package com.tencent.navi.surport.logutil;

import android.util.Log;

/**
 * Navigation SDK log: tag, a level of detail (1 = key events, 2 = details) and the message.
 */
public final class TLog {
    private TLog() {
    }

    public static void d(String tag, int level, String msg) {
        Log.d(tag, "[" + level + "] " + msg);
    }

    public static void i(String tag, int level, String msg) {
        Log.i(tag, "[" + level + "] " + msg);
    }

    public static void e(String tag, int level, String msg) {
        Log.e(tag, "[" + level + "] " + msg);
    }

    public static void e(String tag, int level, String msg, Throwable t) {
        Log.e(tag, "[" + level + "] " + msg, t);
    }
}
