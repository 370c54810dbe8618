package com.meituan.qcs.r.navigation.componentview.map;

/**
 * The map part of the navigation page; told when the navi view setting changed so it can redraw.
 */
public interface NaviMapComponent {
    void onNaviViewSettingChanged();
}
