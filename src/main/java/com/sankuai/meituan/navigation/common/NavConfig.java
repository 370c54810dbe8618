package com.sankuai.meituan.navigation.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The tabs of a navigation and the id of the one selected at start. */
public final class NavConfig {
    public final List<NavItem> items;
    public final int startId;

    public NavConfig(List<NavItem> items, int startId) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.startId = startId;
    }
}
