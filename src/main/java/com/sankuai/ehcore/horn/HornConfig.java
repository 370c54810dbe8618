package com.sankuai.ehcore.horn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.common.horn.Horn;
import com.sankuai.ehcore.util.JsonUtils;

/**
 * The EH switches delivered by remote config (Horn key "eh_config"). init reads back the last
 * config cached on disk, so the switches hold across restarts, and subscribes to the key for new
 * ones; without any, every switch reads its default.
 */
public final class HornConfig {
    private static final String PREFS = "eh_horn_cache";
    private static final String KEY = "eh_config";
    private static volatile JsonElement config;
    private static Context context;

    private HornConfig() {
    }

    public static void init(Context ctx) {
        context = ctx;
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cached = sp.getString(KEY, null);
        config = TextUtils.isEmpty(cached) ? null : JsonUtils.parseJson(cached);
        Horn.register(KEY, (enable, result) -> {
            if (enable) {
                update(result);
            }
        });
    }

    /** Takes a new config (as the remote-config callback delivers it) and caches it. */
    public static void update(String json) {
        config = TextUtils.isEmpty(json) ? null : JsonUtils.parseJson(json);
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, json).apply();
        }
    }

    public static JsonElement getConfig() {
        return config;
    }

    /** Resource-prefetch entries; each has a url pattern under "" and a "resource" object. */
    public static JsonArray getResources() {
        return JsonUtils.toJsonArray(JsonUtils.getMember(config, "resources"));
    }

    /** Skeleton screens by url pattern (under ""); each holds "content" and its display flags. */
    public static JsonArray getSkeletons() {
        return JsonUtils.toJsonArray(JsonUtils.getMember(config, "skeletons"));
    }

    /** API prefetch entries; each has a page url pattern under "" and the API urls under "list". */
    public static JsonArray getApis() {
        return JsonUtils.toJsonArray(JsonUtils.getMember(config, "apis"));
    }

    public static boolean isDebugForbidden() {
        return JsonUtils.getBoolean(JsonUtils.getMember(config, "debugForbidden"), false);
    }

    public static JsonElement getShimmerConfig() {
        return JsonUtils.getMember(config, "shimmer");
    }

    public static boolean isCanvasShimmerEnabled() {
        return JsonUtils.getBoolean(JsonUtils.getMember(config, "canvasShimmer"), false);
    }

    public static boolean isNVNetworkEnabled() {
        return JsonUtils.getBoolean(JsonUtils.getMember(config, "nvNetwork"), false);
    }
}
