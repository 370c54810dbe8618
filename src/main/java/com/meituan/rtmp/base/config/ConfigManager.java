/*
 * Keeps one RtmpConfig in memory, backed by a JSON string in a private SharedPreferences file. The
 * single instance is built the first time getInstance touches SingletonHolder, and its constructor
 * reads stored JSON only if init has already set appContext. If init has not run by then, config
 * stays null until loadConfig or saveConfig is called. saveConfig stores the raw string first and
 * then re-parses it, falling back to RtmpConfig.DEFAULT on empty or unparsable input.
 */
package com.meituan.rtmp.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.rtmp.base.GsonUtil;

public final class ConfigManager {
    private static final String PREFS_NAME = "xvoice_config";
    private static final String CONFIG_KEY = "xvoice_config_sp";

    public RtmpConfig config;
    public static Context appContext;
    private SharedPreferences preferences;

    /**
     * Runs once, inside SingletonHolder's static initialiser; an appContext set after that point
     * is never read here.
     */
    private ConfigManager() {
        if (appContext != null) {
            loadConfig(appContext);
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    static final class SingletonHolder {
        private static ConfigManager INSTANCE = new ConfigManager();

        public SingletonHolder() {

        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Opens the preferences once and parses the stored JSON; an empty value or any Gson failure
     * leaves config pointing at the shared DEFAULT instance.
     */
    public final synchronized void loadConfig(Context context) {
        if (context == null) {
            return;
        }
        openPreferences(context);
        String configValue = readRawConfig();
        if (!TextUtils.isEmpty(configValue)) {
            try {
                config = GsonUtil.getInstance().fromJson(configValue, RtmpConfig.class);
                return;
            } catch (Exception ignore) {
            }
        }
        config = RtmpConfig.DEFAULT;
    }

    public final synchronized void saveConfig(String config, Context context) {
        if (context == null) {
            return;
        }
        saveRawConfig(context, config);
        parseConfig(config);
    }

    /**
     * An empty string maps straight to DEFAULT without calling Gson, and the Throwable catch keeps
     * a bad payload from escaping saveConfig.
     */
    private RtmpConfig parseConfig(String config) {
        try {
            this.config = TextUtils.isEmpty(config) ? RtmpConfig.DEFAULT
                    : GsonUtil.getInstance().fromJson(config, RtmpConfig.class);
            return this.config;
        } catch (Throwable ignore) {
            this.config = RtmpConfig.DEFAULT;
        }
        return RtmpConfig.DEFAULT;
    }

    private void saveRawConfig(Context context, String config) {
        openPreferences(context);
        // Null is stored as an empty string, which readRawConfig and parseConfig both treat as no
        // config.
        if (TextUtils.isEmpty(config)) {
            config = "";
        }
        preferences.edit().putString(CONFIG_KEY, config).apply();
    }

    private String readRawConfig() {
        if (preferences == null) {
            return "";
        }
        return preferences.getString(CONFIG_KEY, "");
    }

    private void openPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public final RtmpConfig getConfig() {
        return config;
    }

}
