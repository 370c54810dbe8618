// Stand-in for the remote-config SDK (Horn). Here it only records that it was set up; no remote
// configuration is fetched, so every config read answers with what the caller falls back to.
package com.meituan.android.common.horn;

import android.content.Context;

public class Horn {
    private static volatile Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    // Callbacks per config type, and the last config the (local) config side pushed per type.
    private static final java.util.Map<String, java.util.List<HornCallback>> callbacks = new java.util.HashMap<>();
    private static final java.util.Map<String, String> configs = new java.util.HashMap<>();

    /** Registers a callback; a config already pushed for the type is delivered at once. */
    public static void register(String type, HornCallback callback) {
        String config;
        synchronized (callbacks) {
            java.util.List<HornCallback> list = callbacks.get(type);
            if (list == null) {
                list = new java.util.ArrayList<>();
                callbacks.put(type, list);
            }
            list.add(callback);
            config = configs.get(type);
        }
        if (config != null) {
            callback.onChanged(true, config);
        }
    }

    /** Registers with query parameters (they select the config variant on the server; here unused). */
    public static void register(String type, HornCallback callback, java.util.Map<String, Object> params) {
        register(type, callback);
    }

    /** Registers for a binary config file; the callback gets the local path of the file the config side pushed. */
    public static void registerBinaryFile(String type, HornCallback callback, java.util.Map<String, Object> params) {
        register(type, callback, params);
    }

    /** The config side of the stand-in: stores a config for the type and hands it to its callbacks. */
    public static void push(String type, String config) {
        java.util.List<HornCallback> list;
        synchronized (callbacks) {
            configs.put(type, config);
            list = callbacks.containsKey(type) ? new java.util.ArrayList<>(callbacks.get(type)) : new java.util.ArrayList<HornCallback>();
        }
        for (HornCallback cb : list) {
            cb.onChanged(true, config);
        }
    }

    /** Asks for the type's config ahead of use; here only the types already pushed are held. */
    public static void preload(String type) {
    }

    /** The last config pushed for the type, or null. */
    public static String accessCache(String type) {
        synchronized (callbacks) {
            return configs.get(type);
        }
    }
}
