package com.meituan.qcs.android.navi.base.enums;

/** How the navigation map looks at the route: whole-route overview, remaining-route overview, or following the car in 2D/3D. */
public enum NaviMapMode {
    OVERVIEW_2D,
    OVERVIEW_REMAINING_2D,
    NAVIGATION_2D,
    NAVIGATION_3D
}
