/*
 * Answers a Flutter method call with whether the navigation map is in night mode. handleCall reads
 * isNightMode from the view's NaviViewSetting into a field, and getResult hands that field back as
 * a Boolean, so handleCall must run first. If the setting is null the field keeps its earlier
 * value, which is false on a fresh instance. All four members open with a PatchProxy hot-patch
 * check.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.qcsfluttermap.MapLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

/**
 * 导航地图是否为黑夜模式
 *
 * @file #IsNaviNightController
 */
public final class IsNaviNightController extends NaviMethodController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Night-mode flag from the last successful read; false until one happens.
     */
    public boolean naviNight;

    public IsNaviNightController(final NaviView tNaviView) {
        super(tNaviView);
        if (PatchProxy.isSupport(new Object[]{tNaviView}, this, changeQuickRedirect, false, "74b9c575d4904dfdf9a4acfba1737efd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tNaviView}, this, changeQuickRedirect, false, "74b9c575d4904dfdf9a4acfba1737efd");
            return;
        }
    }

    @Override
    public final void handleCall(final MethodCall tCall) {
        if (PatchProxy.isSupport(new Object[]{tCall}, this, changeQuickRedirect, false, "4584ec4c46d088fbb0c927cfdbe3a051", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tCall}, this, changeQuickRedirect, false, "4584ec4c46d088fbb0c927cfdbe3a051");
            return;
        }
        super.handleCall(tCall);
        MapLogger.log("[IsNaviNightController] call ");
        // naviView is dereferenced without a null check, so this requires a non-null view.
        final NaviViewSetting tNaviViewSetting = naviView.getNaviViewSetting();
        if (tNaviViewSetting != null) {
            MapLogger.log("[IsNaviNightController] tNaviViewSetting");
            // The value is read from the setting object itself, so a non-null setting is all this
            // step needs beyond the view.
            naviNight = tNaviViewSetting.isNightMode();
        }
    }

    @Override
    public final void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf49daf66a9daae0d2d341db03985884", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf49daf66a9daae0d2d341db03985884");
            return;
        }
        // Only the base-class release runs, and naviNight is not reset here, so a later getResult
        // still returns the last flag.
        super.release();
    }

    @Override
    public final Object getResult() {
        // Returns the patch's result if one is registered, otherwise the autoboxed flag.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "534e64e9512e40354c19153523c6f9db", 4611686018427387904L) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "534e64e9512e40354c19153523c6f9db") : naviNight;
    }
}
