package com.meituan.qcs.rider.plugins;

import xservicekit.ServiceGateway;
import xservicekit.handler.MessageHandler;

/** Registers the app's Flutter service handlers with the service kit's gateway. */
public final class PluginRegistry {
    private static final PluginRegistry INSTANCE = new PluginRegistry();

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }

    public void register(MessageHandler handler) {
        ServiceGateway.sharedInstance().addHandler(handler);
    }
}
