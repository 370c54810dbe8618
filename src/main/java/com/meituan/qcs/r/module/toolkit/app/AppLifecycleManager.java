package com.meituan.qcs.r.module.toolkit.app;

/** The one ActivityTracker, as the application registers it for activity lifecycle callbacks. */
public final class AppLifecycleManager extends ActivityTracker {

    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    /** Same fact as inBackground, under the name the application reads. */
    public volatile boolean isInBackground = true;

    private AppLifecycleManager() {
    }

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void setBackground(boolean background) {
        isInBackground = background;
        super.setBackground(background);
    }
}
