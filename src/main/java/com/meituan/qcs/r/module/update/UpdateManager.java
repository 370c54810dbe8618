/*
 * Adapts the app's UpdateConfig into the config that UpdateConfigHolder keeps, in one init call.
 * The anonymous adapter does not copy values. Each getter reads the given updateConfig when it is
 * called, so a changed user or city shows up in later reads. The version code comes from AppInfo
 * instead. Token and server url are always empty strings. Channel, business and package name are
 * never read by the adapter.
 */
package com.meituan.qcs.r.module.update;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.toolkit.AppInfo;

/**
 * Takes what the version update asks the app (channel, city, user, keys, notification icon) and
 * hands it to UpdateConfigHolder, the config the update check reads.
 */
public final class UpdateManager {

    private UpdateManager() {
    }

    /**
     * Replaces whatever config the holder had, and a second call replaces it again. updateConfig
     * must not be null, because every getter dereferences it.
     */
    public static void init(final UpdateConfig updateConfig) {
        UpdateConfigHolder.setConfig(new UpdateConfigHolder.UpdateConfig() {
            @Override
            @NonNull
            public String getAppKey() {
                return updateConfig.getUpdateKey();
            }

            @Override
            public long getVersionCode() {
                return AppInfo.getVersionCode();
            }

            @Override
            @NonNull
            public String getAppName() {
                return updateConfig.getAppName();
            }

            @Override
            @NonNull
            public String getToken() {
                return "";
            }

            /** The app gives its city by id. */
            @Override
            @NonNull
            public String getCityName() {
                // The id is turned into decimal text, for example a city id of 110 becomes "110".
                return String.valueOf(updateConfig.getCityId());
            }

            @Override
            @NonNull
            public String getServerUrl() {
                return "";
            }

            @Override
            @NonNull
            public String getUserId() {
                return updateConfig.getUserId();
            }

            @Override
            public int getNotifyIcon() {
                return updateConfig.getNotifyIcon();
            }
        });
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
