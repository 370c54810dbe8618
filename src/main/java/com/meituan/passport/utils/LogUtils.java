package com.meituan.passport.utils;

import android.util.Log;

/**
 * Passport log line: where, what happened, and why.
 */
public final class LogUtils {
    private static final String TAG = "Passport";

    private LogUtils() {
    }

    public static void log(String where, String message, String reason) {
        Log.i(TAG, where + ": " + message + (reason == null || reason.isEmpty() ? "" : " (" + reason + ")"));
    }
}
