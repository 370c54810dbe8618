package com.meituan.qcs.r.navigation;

/**
 * The state of the in-app navigation (1, 2, 4 or 8 for the navigation running; 0 while none has
 * reported one).
 */
public final class NavigationStateManager {
    private static final NavigationStateManager INSTANCE = new NavigationStateManager();
    private volatile int naviState;

    public static NavigationStateManager getInstance() {
        return INSTANCE;
    }

    public int getNaviState() {
        return naviState;
    }
}
