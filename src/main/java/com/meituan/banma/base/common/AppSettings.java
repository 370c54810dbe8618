package com.meituan.banma.base.common;

import android.app.Application;

/** What the host tells the base module about itself at AppBootstrap.init. */
public interface AppSettings {
    Application getApplication();

    String getAppName();

    int getAppType();

    String getChannelId();
}
