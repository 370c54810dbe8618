package com.sankuai.meituan.skyeye.library.core;

import org.json.JSONObject;

/**
 * Which business monitors are on. The config is the remote JSON {"modules": {"network_request":
 * true, ...}, "types": {"module/type": false}}; a module or type it does not name takes the
 * caller's default.
 */
public final class MonitorConfig {
    private static final MonitorConfig INSTANCE = new MonitorConfig();
    private volatile JSONObject config = new JSONObject();

    public static MonitorConfig getInstance() {
        return INSTANCE;
    }

    public void apply(String json) {
        try {
            config = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            config = new JSONObject();
        }
    }

    public boolean isModuleEnabled(String module, String type, boolean def) {
        JSONObject modules = config.optJSONObject("modules");
        if (modules == null || !modules.has(module)) {
            return def;
        }
        return modules.optBoolean(module, def);
    }

    /** The module must be on, and the type (when given) must not be switched off. */
    public boolean isEnabled(String module, String type, boolean def) {
        if (!isModuleEnabled(module, type, def)) {
            return false;
        }
        JSONObject types = config.optJSONObject("types");
        return type == null || types == null || types.optBoolean(module + "/" + type, true);
    }
}
