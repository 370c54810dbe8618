/*
 * Stores and reads the driver's default navigation app and the auto-open switch in the default
 * PreferenceStore, keeping the app as its enum constant's name. The single shared instance holds
 * no state of its own, so every read goes to the store.
 */
package com.meituan.qcs.r.navigation;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/** The driver's navigation choices, kept in the app's preferences: default app and auto-open. */
public final class NavigationHelper {
    private static final String KEY_DEFAULT_APP = "default_navigation_app";
    private static final String KEY_OPEN_NAVIGATION = "open_navigation";
    private static final NavigationHelper INSTANCE = new NavigationHelper();

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    /** The stored choice, or Inner when none (or an unknown one) is stored. */
    public NavigationAppType getDefaultNavigationApp() {
        // The stored string is matched against each constant's name, so stored "Baidu" returns
        // Baidu; a name no constant has falls through to Inner below.
        String name = PreferenceStore.getDefault().getString(KEY_DEFAULT_APP, NavigationAppType.Inner.name());
        for (NavigationAppType type : NavigationAppType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return NavigationAppType.Inner;
    }

    public void setDefaultNavigationApp(NavigationAppType type) {
        // A null type is written as Inner, so this setter only ever stores a constant's name.
        PreferenceStore.getDefault().commitString(KEY_DEFAULT_APP, (type == null ? NavigationAppType.Inner : type).name());
    }

    public boolean isOpenNavigation() {
        // Answers false until a value has been committed.
        return PreferenceStore.getDefault().getBoolean(KEY_OPEN_NAVIGATION, false);
    }

    public void setOpenNavigation(boolean open) {
        PreferenceStore.getDefault().commitBoolean(KEY_OPEN_NAVIGATION, open);
    }
}
