/*
 * Static holder for the detection switches the app supplies at start. Until init runs, or if it
 * gets null, both switches answer false.
 */
package com.meituan.qcs.r.module.detection;

/**
 * The device detection page's switches, given by the app at start.
 */
public final class DetectionManager {
    private static Config config;

    private DetectionManager() {
    }

    public static void init(Config detectionConfig) {
        // A later init replaces the earlier config.
        config = detectionConfig;
    }

    public static boolean isEnabled() {
        return config != null && config.isEnabled();
    }

    public static boolean isUploadEnabled() {
        return config != null && config.isUploadEnabled();
    }

    public interface Config {
        boolean isEnabled();

        boolean isUploadEnabled();
    }
}
