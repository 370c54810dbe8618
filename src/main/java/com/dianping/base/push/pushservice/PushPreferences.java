/*
 * Process-wide singleton over the push module's private SharedPreferences file. The first
 * getInstance call builds it from the application context, and later calls ignore their context
 * argument.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

/** The push module's settings file ("dppush"). */
public final class PushPreferences {
    private static PushPreferences instance;
    private final SharedPreferences prefs;

    private PushPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dppush", Context.MODE_PRIVATE);
    }

    public static synchronized PushPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PushPreferences(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() stores the value in memory at once and writes to disk in the background, so an
        // immediate getString already sees it.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }
}
