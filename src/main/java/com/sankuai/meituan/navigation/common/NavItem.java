package com.sankuai.meituan.navigation.common;

/** One tab of the navigation: its id and title. */
public final class NavItem {
    public final int id;
    public final String title;

    public NavItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
