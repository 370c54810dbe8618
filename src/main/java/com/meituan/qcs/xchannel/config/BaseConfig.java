package com.meituan.qcs.xchannel.config;

import org.json.JSONObject;

/**
 * The long link's remote settings: the last enabled Horn payload (BaseConfig$1 hears it, and
 * BaseConfig$1$1 applies it on the link's thread).
 */
public class BaseConfig {
    private volatile JSONObject config = new JSONObject();

    /** The settings last applied; empty until a payload arrived. */
    public JSONObject getConfig() {
        return config;
    }

    void apply(JSONObject json) {
        config = json;
    }
}
