package com.meituan.qcs.r.navigation;

import com.meituan.qcs.android.navi.base.MapNavigator;

/**
 * The driver's navigation: which app navigates (the stored choice) and the in-app navigator,
 * once one is set.
 */
public final class NavigationManager {
    private static final NavigationManager INSTANCE = new NavigationManager();
    private volatile MapNavigator navi;

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    public NavigationAppType getNavigationAppType() {
        return NavigationHelper.getInstance().getDefaultNavigationApp();
    }

    /** The in-app navigation can be used: a navigator has been set. */
    public boolean isInnerNaviEnabled() {
        return navi != null;
    }

    public void setNavi(MapNavigator navi) {
        this.navi = navi;
    }

    public MapNavigator getNavi() {
        return navi;
    }
}
