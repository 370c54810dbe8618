package com.meituan.passport.plugins;

import com.meituan.android.yoda.plugins.CallFactoryPlugin;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * Hands passport's rest adapter hook on to yoda: yoda's requests use the call factory of the
 * NetConfig registered in PassportPlugins.
 */
public class PassportPlugins$2 extends CallFactoryPlugin {
    private final PassportPlugins plugins;

    public PassportPlugins$2(PassportPlugins plugins) {
        this.plugins = plugins;
    }

    @Override
    public RawCall.Factory getCallFactory() {
        NetConfig config = plugins.restAdapterHook.get();
        return config == null ? null : config.getCallFactory();
    }
}
