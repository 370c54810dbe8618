package com.meituan.qcs.r.plugins.report;

import com.meituan.qcs.carrier.CarrierLogger;

/** Files what happens on the Flutter plugin channels into the carrier report stream. */
public final class PluginReporter {
    private static final String CATEGORY = "flutter_plugin";

    private PluginReporter() {
    }

    /** A channel event with its result code (0 = delivered normally). */
    public static void report(String name, int code) {
        CarrierLogger.report(CATEGORY, name, "code:" + code);
    }

    /** A message raised by a plugin, filed under the plugin class and a category. */
    public static void report(Class<?> plugin, String category, String message) {
        CarrierLogger.report(CATEGORY, (plugin == null ? "unknown" : plugin.getSimpleName()) + "." + category, message);
    }
}
