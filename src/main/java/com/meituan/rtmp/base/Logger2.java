package com.meituan.rtmp.base;

import android.util.Log;

/** Log lines of the voice SDK, under the tag "XVoice". */
public final class Logger2 {
    private static final String TAG = "XVoice";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
