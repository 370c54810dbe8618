package com.meituan.android.yoda.plugins;

/**
 * The verification SDK's plugin registry: the app's plugin is asked for the backend environment.
 */
public final class YodaPlugins {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    private static final YodaPlugins INSTANCE = new YodaPlugins();
    private volatile YodaPlugin plugin;
    /** Device fingerprint source for yoda's requests; the first registration wins. */
    public final java.util.concurrent.atomic.AtomicReference<FingerPrintPlugin> fingerPrintPlugin = new java.util.concurrent.atomic.AtomicReference<>();
    /** Network call factory source for yoda's requests. */
    public final java.util.concurrent.atomic.AtomicReference<CallFactoryPlugin> callFactoryPlugin = new java.util.concurrent.atomic.AtomicReference<>();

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
