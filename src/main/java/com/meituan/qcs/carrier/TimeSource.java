/*
 * Stores longs and strings under keys. It writes to a private SharedPreferences file once attach
 * has succeeded, and to a static map before that. Every method locks the class, so a change of
 * store can't happen in the middle of a read or write. Attaching does not copy the map's entries
 * into the preferences.
 */
package com.meituan.qcs.carrier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The carrier's small key/value store (counter totals and their dates), kept in the app's
 * preferences once attached, in memory before.
 */
public final class TimeSource {
    static final String PREFS = "qcs_carrier_store";
    private static SharedPreferences prefs;
    private static final Map<String, Object> memory = new HashMap<>();

    private TimeSource() {
    }

    public static synchronized void attach(Context context) {
        // Only the first non-null context takes effect; later calls keep the existing preferences.
        // The application context is used rather than the one passed in.
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    public static synchronized void put(String key, long value) {
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }

    public static synchronized void put(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }

    public static synchronized long get(String key, long defaultValue) {
        if (prefs != null) {
            return prefs.getLong(key, defaultValue);
        }
        Object value = memory.get(key);
        // In memory, a key stored with the other type gives the default rather than an error.
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public static synchronized String get(String key, String defaultValue) {
        if (prefs != null) {
            return prefs.getString(key, defaultValue);
        }
        Object value = memory.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
