/*
 * Keeps one RequestData per request code in a static map shared by the whole process; a later put
 * for the same code replaces the earlier entry.
 */
package com.meituan.android.yoda.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RequestData per request code.
 */
public final class RequestDataStore {
    /**
     * ConcurrentHashMap rejects null keys and values, so each method below skips null input
     * instead of passing it on.
     */
    private static final Map<String, RequestData> store = new ConcurrentHashMap<>();

    private RequestDataStore() {
    }

    public static void put(String requestCode, RequestData data) {
        if (requestCode != null && data != null) {
            store.put(requestCode, data);
        }
    }

    public static RequestData get(String requestCode) {
        return requestCode == null ? null : store.get(requestCode);
    }

    public static void remove(String requestCode) {
        if (requestCode != null) {
            store.remove(requestCode);
        }
    }
}
