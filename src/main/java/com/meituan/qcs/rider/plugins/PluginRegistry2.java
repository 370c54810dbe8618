package com.meituan.qcs.rider.plugins;

import xservicekit.handler.MessageHandler;

/** Registry for the handlers written against the shrunk service-kit names; same gateway. */
public final class PluginRegistry2 {
    private static final PluginRegistry2 INSTANCE = new PluginRegistry2();

    public static PluginRegistry2 getInstance() {
        return INSTANCE;
    }

    public void register(MessageHandler handler) {
        PluginRegistry.getInstance().register(handler);
    }

    public void registerHandler(MessageHandler handler) {
        PluginRegistry.getInstance().register(handler);
    }
}
