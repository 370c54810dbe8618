package com.meituan.android.yoda.config.launch;

import android.os.Bundle;

/**
 * Parameters the host started yoda with; handed on when a step starts the next one.
 */
public final class LaunchConfig {
    private static final LaunchConfig INSTANCE = new LaunchConfig();
    private Bundle launchParams = new Bundle();

    private LaunchConfig() {
    }

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public Bundle getLaunchParams() {
        return launchParams;
    }

    public void setLaunchParams(Bundle params) {
        launchParams = params == null ? new Bundle() : params;
    }
}
