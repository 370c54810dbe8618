package com.meituan.qcs.r.plugins.dispatch.type;

/**
 * Flutter "QcsrService" handler listed in PluginInitializer.registerAll(). Its message handling is
 * not part of this code base, so register() has nothing to hand to the plugin registry.
 */
public final class VoiceBroadcastVolumeHandler {
    public static void register() {
    }
}
