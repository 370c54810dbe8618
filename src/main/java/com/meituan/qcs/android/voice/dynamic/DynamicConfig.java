package com.meituan.qcs.android.voice.dynamic;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Numbered settings sent by the server (Horn config HORN_TYPE, {"00022": 101, ...}); a number not
 * sent gives the caller's default.
 */
public final class DynamicConfig {
    public static final String HORN_TYPE = "qcs_dynamic_config";
    private static final DynamicConfig INSTANCE = new DynamicConfig();

    public static DynamicConfig getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        String config = Horn.accessCache(HORN_TYPE);
        if (TextUtils.isEmpty(config)) {
            return defaultValue;
        }
        try {
            return new JSONObject(config).optInt(key, defaultValue);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
