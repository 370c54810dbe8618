package com.meituan.qcs.r.module.navigation.page;

/**
 * Holds the navigation page's settings, given by the app at start.
 */
public final class NaviPageManager {
    private static final NaviPageManager INSTANCE = new NaviPageManager();
    public INaviPageConfig config;
    /** Closes the host's own navigation page, when it has one; set by the host. */
    public NavigationFinisher navigationFinisher;

    /** Whether a navigation page runs as its Flutter page: the page is on the remote Flutter page list. */
    public interface FlutterSwitch {
        boolean isEnabled(String page);
    }

    private static final FlutterSwitch FLUTTER_SWITCH = page -> {
        java.util.List<String> pages = com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().enableFlutterPage;
        return pages != null && pages.contains(page);
    };

    public FlutterSwitch getFlutterSwitch() {
        return FLUTTER_SWITCH;
    }

    public static NaviPageManager getInstance() {
        return INSTANCE;
    }
}
