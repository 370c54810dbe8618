package com.meituan.passport.plugins;

import com.meituan.android.yoda.plugins.CallFactoryPlugin;
import com.meituan.android.yoda.plugins.FingerPrintPlugin;
import com.sankuai.meituan.retrofit2.raw.RawCall;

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

    /**
     * Hands passport's rest adapter hook on to yoda: yoda's requests use the call factory of the
     * NetConfig registered in PassportPlugins.
     */
    public static class YodaCallFactoryPlugin extends CallFactoryPlugin {
        private final PassportPlugins plugins;

        public YodaCallFactoryPlugin(PassportPlugins plugins) {
            this.plugins = plugins;
        }

        @Override
        public RawCall.Factory getCallFactory() {
            NetConfig config = plugins.restAdapterHook.get();
            return config == null ? null : config.getCallFactory();
        }
    }

    /**
     * Hands passport's fingerprint hook on to yoda: the fingerprint is read from the hook registered
     * in PassportPlugins at the time yoda asks.
     */
    public static class YodaFingerPrintPlugin extends FingerPrintPlugin {
        private final PassportPlugins plugins;

        public YodaFingerPrintPlugin(PassportPlugins plugins) {
            this.plugins = plugins;
        }

        @Override
        public String getFingerPrint() {
            ExceptionHandler hook = plugins.fingerPrintHook.get();
            return hook == null ? null : hook.syncRequestfingerPrint();
        }
    }
}
