package com.sankuai.ehcore.module.loader;

import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Resources asked for ahead of a page, by url pattern. A pattern asked for again replaces its
 * earlier entry.
 */
public final class EHResourcePrefetcher {
    private static final EHResourcePrefetcher INSTANCE = new EHResourcePrefetcher();
    private final Map<String, JsonElement> queued = new LinkedHashMap<>();

    private EHResourcePrefetcher() {
    }

    public static EHResourcePrefetcher getInstance() {
        return INSTANCE;
    }

    public synchronized void prefetch(String pattern, JsonElement resource) {
        if (TextUtils.isEmpty(pattern) || resource == null) {
            return;
        }
        queued.put(pattern, resource);
    }

    public synchronized Map<String, JsonElement> getQueued() {
        return new LinkedHashMap<>(queued);
    }
}
