package com.meituan.qcs.r.module.update;

import android.support.annotation.NonNull;

/**
 * Holds what the version update asks the app (channel, city, user, keys, notification icon).
 */
public final class UpdateManager {
    private static UpdateConfig config;

    private UpdateManager() {
    }

    public static void init(UpdateConfig updateConfig) {
        config = updateConfig;
    }

    public static UpdateConfig getConfig() {
        return config;
    }

    public interface UpdateConfig {
        @NonNull
        String getChannel();

        long getCityId();

        @NonNull
        String getUserId();

        @NonNull
        String getUpdateKey();

        @NonNull
        String getBusiness();

        @NonNull
        String getAppName();

        @NonNull
        String getPackageName();

        int getNotifyIcon();
    }
}
