/*
 * Answers a Flutter method call with whether the car marker is locked in the navigation view.
 * handleCall checks that the view has a NaviViewSetting, then reads isLockCarActive from the
 * view's lock-car object into a field that getResult returns as a Boolean. With a null setting the
 * field stays unchanged, which is false on a fresh instance. Every method starts with a PatchProxy
 * hot-patch check.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.qcsfluttermap.MapLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

/**
 * 车标是否锁住
 *
 * @file #IsCarLockedController
 */
public final class IsCarLockedController extends NaviMethodController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last lock state read; defaults to false and is overwritten only when the setting exists.
     */
    public boolean carLocked;

    public IsCarLockedController(final NaviView tNaviView) {
        super(tNaviView);
        if (PatchProxy.isSupport(new Object[]{tNaviView}, this, changeQuickRedirect, false, "f24c0c54467fd79fd9a95285fccc937d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tNaviView}, this, changeQuickRedirect, false, "f24c0c54467fd79fd9a95285fccc937d");
            return;
        }
    }

    @Override
    public final void handleCall(final MethodCall tCall) {
        if (PatchProxy.isSupport(new Object[]{tCall}, this, changeQuickRedirect, false, "9ba5d3243b4ede16c2412374cb92b82b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tCall}, this, changeQuickRedirect, false, "9ba5d3243b4ede16c2412374cb92b82b");
            return;
        }
        super.handleCall(tCall);
        MapLogger.log("[IsCarLockedController] call ");
        // naviView is dereferenced without a null check, so this requires a non-null view.
        final NaviViewSetting tNaviViewSetting = naviView.getNaviViewSetting();
        // The setting only acts as a gate here; the value itself comes from getLockCar, not from
        // the setting.
        if (tNaviViewSetting != null) {
            MapLogger.log("[IsCarLockedController] tNaviViewSetting");
            // getLockCar's result is dereferenced directly, so it must be non-null whenever a
            // setting exists.
            carLocked = naviView.getLockCar().isLockCarActive();
        }
    }

    @Override
    public final void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b87dd812ecafb4a20c1fd357f18fc364", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b87dd812ecafb4a20c1fd357f18fc364");
            return;
        }
        super.release();

    }

    @Override
    public final Object getResult() {
        // Without a patch result, the boolean field is autoboxed to a Boolean.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dba5b8397ab377b97dee36685982adc", 4611686018427387904L) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dba5b8397ab377b97dee36685982adc") : carLocked;
    }
}
