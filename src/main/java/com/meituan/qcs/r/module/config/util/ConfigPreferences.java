/*
 * Lazily created singleton over one private SharedPreferences file. It stores booleans so they can
 * be read on the next start, before any config arrives.
 */
package com.meituan.qcs.r.module.config.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values derived from the remote config that must be known before it arrives (next start).
 */
public final class ConfigPreferences {
    static final String NAME = "qcs_config_preferences";
    private static ConfigPreferences instance;
    private final SharedPreferences prefs;

    private ConfigPreferences(Context context) {
        // Keeps the application context so the singleton never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that only one instance is created. Only the first caller's context is used.
     */
    public static synchronized ConfigPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPreferences(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but a getBoolean right after already sees the
        // new value.
        prefs.edit().putBoolean(key, value).apply();
    }
}
