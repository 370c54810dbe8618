/*
 * Static helpers that report splash page and ad events through StaticsReporter, each with "splash"
 * as third argument; page events carry an empty parameter map, ad events carry the ad id.
 */
package com.meituan.qcs.r.module.splash.utils;

import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the splash page and its ad.
 */
public final class AdStatistics {

    /**
     * Not instantiable; only the static methods are used.
     */
    private AdStatistics() {
    }

    public static void reportPageCreate(String pageKey) {
        StaticsReporter.reportEvent(pageKey, "splash_page_create", "splash", new HashMap<>());
    }

    public static void reportPageEnter(String pageKey) {
        StaticsReporter.reportView(pageKey, "splash_page_enter", "splash", new HashMap<>());
    }

    public static void reportAdShow(String pageKey, String adId) {
        StaticsReporter.reportView(pageKey, "splash_ad_show", "splash", adParams(adId));
    }

    public static void reportSkipClick(String pageKey) {
        StaticsReporter.reportClick(pageKey, "splash_ad_skip", "splash", new HashMap<>());
    }

    public static void reportAdClick(String pageKey, String adId) {
        StaticsReporter.reportClick(pageKey, "splash_ad_click", "splash", adParams(adId));
    }

    private static Map<String, Object> adParams(String adId) {
        Map<String, Object> params = new HashMap<>();
        // A null id is sent as an empty string, so the map always holds ad_id.
        params.put("ad_id", adId == null ? "" : adId);
        return params;
    }
}
