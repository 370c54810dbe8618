package com.meituan.qcs.driver.plugins.dispatch;

/**
 * Flutter "QcsrService" plugin listed in PluginInitializer.registerAll(). Its message handlers are
 * not part of this code base, so register() has nothing to hand to the plugin registry.
 */
public final class UpgradePlugin {
    public static void register() {
    }
}
