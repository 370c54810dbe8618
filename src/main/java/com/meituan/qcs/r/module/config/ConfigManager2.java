package com.meituan.qcs.r.module.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.config.model.OrderConfig;

/**
 * The order-side app config: defaults until the Flutter side hands over the app config JSON
 * (updateAppConfig); a JSON that does not parse keeps the current config.
 */
public final class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();
    private final Gson gson = new Gson();
    private volatile OrderConfig config = new OrderConfig();

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public OrderConfig getConfig() {
        return config;
    }

    public void updateAppConfig(String json) {
        try {
            OrderConfig parsed = gson.fromJson(json, OrderConfig.class);
            if (parsed != null) {
                config = parsed;
            }
        } catch (JsonParseException e) {
            QcsLogger.error("ConfigManager2", "bad app config: " + e.getMessage());
        }
    }
}
