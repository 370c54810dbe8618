package com.meituan.qcs.r.android.metrics;

import com.meituan.qcs.r.module.config.ConfigManager;

/**
 * Drops exception reports while this device is on the crash-upload blacklist.
 */
public final class MetricsInterceptor implements com.meituan.metrics.interceptor.MetricsInterceptor {
    @Override
    public boolean intercept(String category) {
        return ConfigManager.getInstance().getConfig().inCrashUploadBlacklist;
    }
}
