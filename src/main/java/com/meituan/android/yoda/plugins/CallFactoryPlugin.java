package com.meituan.android.yoda.plugins;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * Gives yoda the network call factory for its requests. Passport registers one
 * (PassportPlugins.YodaCallFactoryPlugin) in YodaPlugins.callFactoryPlugin.
 */
public abstract class CallFactoryPlugin {
    public abstract RawCall.Factory getCallFactory();
}
