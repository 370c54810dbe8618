package com.meituan.qcs.r.map.style.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters that pick the custom map style variant for this app build and device.
 */
public final class StyleParams {
    private StyleParams() {
    }

    public static Map<String, Object> build(String appKey, String appVersion, String channel, int rc, String uuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("appVersion", appVersion);
        params.put("channel", channel);
        params.put("rc", rc);
        params.put("uuid", uuid);
        return params;
    }
}
