/*
 * Keeps the id of the current tab, starting at the config's startId, and finds tab items by
 * walking the config's item list in order. When ids repeat, the first match wins.
 */
package com.sankuai.meituan.navigation;

import android.content.Context;

import com.sankuai.meituan.navigation.common.NavConfig;
import com.sankuai.meituan.navigation.common.NavItem;

/** Keeps the tabs of a NavConfig and which one is selected (at first the config's start tab). */
final class NavigationCore {
    private final Context context;
    private final NavConfig config;
    private int currentId;

    NavigationCore(Context context, NavConfig config) {
        this.context = context;
        this.config = config;
        // startId is not checked against the items, so getCurrentNavigation can return null from
        // the start.
        this.currentId = config.startId;
    }

    NavItem getCurrentNavigation() {
        for (NavItem item : config.items) {
            if (item.id == currentId) {
                return item;
            }
        }
        return null;
    }

    NavItem getNavigation(int id) {
        for (NavItem item : config.items) {
            if (item.id == id) {
                return item;
            }
        }
        // Unlike getCurrentNavigation, which returns null, an unknown id here is an error.
        throw new IllegalArgumentException("no navigation item with id " + id);
    }
}
