package com.dianping.networklog;

import android.content.Context;
import android.content.SharedPreferences;

/** Clock and settings access of the network log. */
public final class TimeSource {
    private TimeSource() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static SharedPreferences getPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /** The time part of a state key ("<time>" or "<time>.rollover"). */
    public static String timeOfKey(String key) {
        int dot = key.indexOf('.');
        return dot < 0 ? key : key.substring(0, dot);
    }
}
