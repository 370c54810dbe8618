package com.meituan.android.cipstorage;

import java.util.Map;
import java.util.Set;

/**
 * Declares a typed key-value store: typed get overloads take a fallback value, put overloads
 * return a boolean, and objects go through a Serializer as strings.
 */
public interface KeyValueStore {


    /**
     * 获取key-value中所有的k，v集合
     */
    Map<String, ?> getAll();

    /**
     * The overload is picked by the default's static type: get(key, 0) calls the int version,
     * get(key, 0L) the long one, get(key, 0f) the float one.
     */
    String get(String key, String defaultValue);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    int get(String key, int defaultValue);

    long get(String key, long defaultValue);

    float get(String key, float defaultValue);

    double get(String key, double defaultValue);

    boolean get(String key, boolean defaultValue);

    /**
     * A bare null default matches both this and the String version, so get(key, null) does not
     * compile without a cast.
     */
    byte[] get(String key, byte[] defaultValue);

    boolean put(String key, String value);

    boolean put(String key, Set<String> values);

    boolean put(String key, int value);

    boolean put(String key, long value);

    boolean put(String key, float value);

    boolean put(String key, double value);

    boolean put(String key, boolean value);

    boolean put(String key, byte[] bytes);

    boolean contains(String key);

    boolean remove(String key);

    boolean clear();

    <T> T getObject(String key, Serializer<T> serializer);

    <T> boolean putObject(String key, T value, Serializer<T> serializer);
}
