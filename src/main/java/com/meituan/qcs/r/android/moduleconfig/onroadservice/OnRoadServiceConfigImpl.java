/*
 * Answers the on-road service module's questions. The notification icon is a fixed launcher
 * mipmap. The upload switches and intervals are fields of the current remote config, and each
 * getter falls back to false or 0 while no config is loaded.
 */
package com.meituan.qcs.r.android.moduleconfig.onroadservice;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.service.OnRoadServiceConfig;
import com.meituan.qcs.tenant.android.R;

/**
 * The app's on-road service settings, read from the remote config on each call.
 */
public class OnRoadServiceConfigImpl implements OnRoadServiceConfig {
    @Override
    public int getNotificationIcon() {
        return R.mipmap.qcs_ic_launcher;
    }

    @Override
    public boolean isWebSocketUploadEnabled() {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        // Both conditions must hold; a missing config reads as switched off.
        return config != null && config.enableWsChannel;
    }

    @Override
    public boolean isEnabled() {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        return config != null && config.enableRApiChannel;
    }

    @Override
    public long getOnlineUploadInterval() {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        // Multiplies the remote value by 1000 in long arithmetic, so 30 becomes 30000 and a large
        // int value cannot overflow.
        return config == null ? 0 : config.wsUploadLocationInterval * 1000L;
    }

    @Override
    public int getOfflineUploadIntervalMinutes() {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        // Passed through unscaled, unlike the online interval.
        return config == null ? 0 : config.workOffLocUploadMin;
    }
}
