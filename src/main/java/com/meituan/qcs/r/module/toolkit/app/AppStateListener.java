package com.meituan.qcs.r.module.toolkit.app;

/** The foreground/background listener as the application registers it. */
public interface AppStateListener extends AppLifecycleListener {
}
