/*
 * Adapts the cipstorage KeyValueStore interface to one private SharedPreferences file. Types that
 * SharedPreferences lacks are kept as strings: a double as its Double.toString text, a byte array
 * as NO_WRAP Base64, and an object as its serializer's text. Each write commits at once and
 * returns commit's success flag.
 */
package com.meituan.passport.sso;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.meituan.android.cipstorage.KeyValueStore;
import com.meituan.android.cipstorage.Serializer;

import java.util.Map;
import java.util.Set;

/**
 * KeyValueStore on a SharedPreferences file (double and byte[] are kept as text).
 */
final class PrefsKeyValueStore implements KeyValueStore {
    private final SharedPreferences sp;

    PrefsKeyValueStore(Context context, String name) {
        // MODE_PRIVATE limits the file to this app. The same name always opens the same
        // preferences, so stores built on separate calls share their data.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    @Override
    public String get(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    @Override
    public int get(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    @Override
    public long get(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    @Override
    public float get(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    @Override
    public double get(String key, double defaultValue) {
        // The double must have been written by put(String, double). A value stored under another
        // type makes getString throw ClassCastException, and non-numeric text makes parseDouble
        // throw. Example: 2.5 is kept as "2.5" and parsed back exactly.
        String value = sp.getString(key, null);
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    @Override
    public byte[] get(String key, byte[] defaultValue) {
        String value = sp.getString(key, null);
        // Mirror of put(String, byte[]): the text must be valid Base64, or decode throws
        // IllegalArgumentException.
        return value == null ? defaultValue : Base64.decode(value, Base64.NO_WRAP);
    }

    @Override
    public boolean put(String key, String value) {
        // commit writes synchronously on the calling thread and returns false if the write failed;
        // every put, remove and clear here returns that flag.
        return sp.edit().putString(key, value).commit();
    }

    @Override
    public boolean put(String key, Set<String> values) {
        return sp.edit().putStringSet(key, values).commit();
    }

    @Override
    public boolean put(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    @Override
    public boolean put(String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    @Override
    public boolean put(String key, float value) {
        return sp.edit().putFloat(key, value).commit();
    }

    @Override
    public boolean put(String key, double value) {
        return sp.edit().putString(key, Double.toString(value)).commit();
    }

    @Override
    public boolean put(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    @Override
    public boolean put(String key, byte[] bytes) {
        return sp.edit().putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
    }

    @Override
    public boolean contains(String key) {
        return sp.contains(key);
    }

    @Override
    public boolean remove(String key) {
        return sp.edit().remove(key).commit();
    }

    @Override
    public boolean clear() {
        return sp.edit().clear().commit();
    }

    @Override
    public <T> T getObject(String key, Serializer<T> serializer) {
        String value = sp.getString(key, null);
        // An absent key gives null without calling the serializer.
        return value == null ? null : serializer.deserialize(value);
    }

    @Override
    public <T> boolean putObject(String key, T value, Serializer<T> serializer) {
        return put(key, serializer.serialize(value));
    }
}
