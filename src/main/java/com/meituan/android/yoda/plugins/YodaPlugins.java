package com.meituan.android.yoda.plugins;

/**
 * The verification SDK's plugin registry: the app's plugin is asked for the backend environment.
 */
public final class YodaPlugins {
    private static final YodaPlugins INSTANCE = new YodaPlugins();
    private volatile YodaPlugin plugin;

    public static YodaPlugins getInstance() {
        return INSTANCE;
    }

    public void registerPlugin(YodaPlugin yodaPlugin) {
        this.plugin = yodaPlugin;
    }

    public YodaPlugin getPlugin() {
        return plugin;
    }
}
