/*
 * Switches the navigation view's map mode to the 2D overview after the delegate controller has
 * handled the call. With no view setting, nothing changes and no error is raised.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;

import io.flutter.plugin.common.MethodCall;

/** "navi#overview": shows the whole route. */
public final class OverviewController extends NaviMethodController {
    public OverviewController(NaviView naviView) {
        super(naviView);
    }

    @Override
    public void handleCall(MethodCall call) {
        super.handleCall(call);
        NaviViewSetting setting = naviView.getNaviViewSetting();
        if (setting != null) {
            setting.setMapMode(NaviMapMode.OVERVIEW_2D);
        }
    }
}
