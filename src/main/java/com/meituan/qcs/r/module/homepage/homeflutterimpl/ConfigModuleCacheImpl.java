package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import android.text.TextUtils;

import com.meituan.qcs.r.module.homepage.api.IConfigModuleCache;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.plugins.jsonconvert.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The work-bench component cache of the Flutter home page, kept in the default preference store
 * so the page can show its components at once on the next start. A full update replaces it, an
 * alias update replaces only the components under the given aliases, and a change of provider
 * drops it.
 */
public final class ConfigModuleCacheImpl implements IConfigModuleCache {
    static final String KEY = "bench_component_cache";

    @Override
    public Object getBenchComponentCache() {
        String json = PreferenceStore.getDefault().getString(KEY, null);
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, JsonUtils.mapTypeToken);
    }

    @Override
    public void updateBenchComponentCache(Map map) {
        save(map);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateBenchComponentCacheAlias(Map map) {
        if (map == null) {
            return;
        }
        synchronized (ConfigModuleCacheImpl.class) {
            Map<String, Object> cache = (Map<String, Object>) getBenchComponentCache();
            Map<String, Object> merged = cache == null ? new HashMap<>() : cache;
            merged.putAll(map);
            save(merged);
        }
    }

    @Override
    public void changeProvider(String driverId) {
        PreferenceStore.getDefault().remove(KEY);
    }

    private static void save(Map map) {
        if (map == null) {
            PreferenceStore.getDefault().remove(KEY);
        } else {
            // written at once, so the next read or alias merge sees it
            PreferenceStore.getDefault().commitString(KEY, JsonUtils.toJson(map));
        }
    }
}
