package com.meituan.passport.plugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The host's passport hooks; each slot takes the first hook registered (compareAndSet(null, hook)).
 */
public final class PassportPlugins {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    private static final PassportPlugins INSTANCE = new PassportPlugins();
    public final AtomicReference<NetConfig> restAdapterHook = new AtomicReference<>();
    public final AtomicReference<ExceptionHandler> fingerPrintHook = new AtomicReference<>();
    public final AtomicReference<OAuthPlugin> oAuthHook = new AtomicReference<>();
    public final AtomicReference<LocationPlugin> locationHook = new AtomicReference<>();
    public final AtomicReference<AudioConfig> imageDownloadHook = new AtomicReference<>();
    public final AtomicReference<DeviceIdPlugin> deviceIdHook = new AtomicReference<>();

    private PassportPlugins() {
    }

    public static PassportPlugins getInstance() {
        return INSTANCE;
    }
}
