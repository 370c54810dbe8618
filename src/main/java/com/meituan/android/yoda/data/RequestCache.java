/*
 * Static map holding one object per request code, shared between threads through
 * ConcurrentHashMap; a second put for the same code replaces the first.
 */
package com.meituan.android.yoda.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects kept while a request code is in progress; release() drops them.
 */
public final class RequestCache {
    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    private RequestCache() {
    }

    /**
     * ConcurrentHashMap rejects null keys and null values, so both arguments must be non-null.
     */
    public static void put(String requestCode, Object value) {
        cache.put(requestCode, value);
    }

    public static Object get(String requestCode) {
        return cache.get(requestCode);
    }

    public static void release(String requestCode) {
        if (requestCode != null) {
            cache.remove(requestCode);
        }
    }
}
