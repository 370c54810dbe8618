/*
 * Backs KeyValueStore with the framework's SharedPreferences. Each write opens an editor and
 * applies one change. Reads go straight to the prefs object.
 */
package com.meituan.banma.base.common.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** KeyValueStore on the framework's SharedPreferences file of the same name. */
public final class SystemSharePreferences implements KeyValueStore {
    private final SharedPreferences sp;

    public SystemSharePreferences(Context context, String prefsName, int mode) {
        // The mode is passed through to getSharedPreferences unchanged.
        this.sp = context.getSharedPreferences(prefsName, mode);
    }

    @Override
    public void putString(String key, String val) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        sp.edit().putString(key, val).apply();
    }

    @Override
    public String getString(String key, String defaultVal) {
        return sp.getString(key, defaultVal);
    }

    @Override
    public void putInt(String key, int val) {
        sp.edit().putInt(key, val).apply();
    }

    @Override
    public int getInt(String key, int defaultVal) {
        return sp.getInt(key, defaultVal);
    }

    @Override
    public void putLong(String key, long val) {
        sp.edit().putLong(key, val).apply();
    }

    @Override
    public long getLong(String key, long val) {
        return sp.getLong(key, val);
    }

    @Override
    public void putBoolean(String key, boolean val) {
        sp.edit().putBoolean(key, val).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean val) {
        return sp.getBoolean(key, val);
    }

    @Override
    public void putFloat(String key, float val) {
        sp.edit().putFloat(key, val).apply();
    }

    @Override
    public float getFloat(String key, float val) {
        return sp.getFloat(key, val);
    }

    @Override
    public Map<String, String> getAll() {
        Map<String, String> out = new HashMap<>();
        // Every value is turned into text with String.valueOf. For example an int 3 becomes "3"
        // and a boolean becomes "true".
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            out.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return out;
    }

    @Override
    public void remove(String key) {
        // Removing a missing key leaves the store unchanged.
        sp.edit().remove(key).apply();
    }

    @Override
    public boolean contains(String key) {
        return sp.contains(key);
    }
}
