package com.tencent.navi.surport.utils;

import android.content.Context;

/**
 * String values kept in a named SharedPreferences file.
 */
public final class SharePreferencesUtil {
    private SharePreferencesUtil() {
    }

    /** The stored value, or null when none is stored. */
    public static String get(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void save(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
