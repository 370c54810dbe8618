package com.meituan.qcs.r.module.navigation.page;

/**
 * Holds the navigation page's settings, given by the app at start.
 */
public final class NaviPageManager {
    private static final NaviPageManager INSTANCE = new NaviPageManager();
    public INaviPageConfig config;

    public static NaviPageManager getInstance() {
        return INSTANCE;
    }
}
