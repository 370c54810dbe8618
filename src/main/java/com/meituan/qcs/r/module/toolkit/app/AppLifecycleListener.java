package com.meituan.qcs.r.module.toolkit.app;

/** Told when the whole app moves between foreground and background. */
public interface AppLifecycleListener {

    void onForeground();

    void onBackground();
}
