/*
 * A named store of typed values. Each getter returns its second argument when the key is missing,
 * and getAll gives every entry with its value as text.
 */
package com.meituan.banma.base.common.sharepreferences;

import java.util.Map;

/** A named key/value store (system SharedPreferences or a JSON file). */
public interface KeyValueStore {
    void putString(String key, String val);

    String getString(String key, String defaultVal);

    void putInt(String key, int val);

    int getInt(String key, int defaultVal);

    void putLong(String key, long val);

    /**
     * The second parameter is the default returned for a missing key, as in getInt.
     */
    long getLong(String key, long val);

    void putBoolean(String key, boolean val);

    boolean getBoolean(String key, boolean val);

    void putFloat(String key, float val);

    float getFloat(String key, float val);

    Map<String, String> getAll();

    void remove(String key);

    boolean contains(String key);
}
