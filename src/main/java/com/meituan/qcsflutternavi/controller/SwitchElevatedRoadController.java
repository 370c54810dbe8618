/*
 * Handles a Flutter method call by calling the navigator's isRouteValid. The returned value is
 * discarded, and nothing is sent back from here. When the NaviView has no navigator, the call only
 * logs.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

public final class SwitchElevatedRoadController extends NaviMethodController {
    /**
     * Robust patch hook: when PatchProxy finds a patch, it runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SwitchElevatedRoadController(NaviView view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d7204c9e25951775eb586456a8f78ce4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d7204c9e25951775eb586456a8f78ce4");
            return;
        }

    }

    @Override
    public final void handleCall(MethodCall call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, false, "d79924002e08d4fd72c3dc14354d96f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, false, "d79924002e08d4fd72c3dc14354d96f3");
            return;
        }
        super.handleCall(call);
        NaviLog.log("[SwitchElevatedRoadController] call");
        final Navigator tNavigator = naviView.getNavigator();
        // A null navigator means the call is ignored instead of failing.
        if (tNavigator != null) {
            NaviLog.log("[SwitchElevatedRoadController] tNavigator");
            tNavigator.isRouteValid();
        }

    }

    /**
     * Apart from the patch check, this adds nothing to the base release behaviour.
     */
    @Override
    public final void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d14be6db40f2a494ff5bb2c462619666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d14be6db40f2a494ff5bb2c462619666");
            return;
        }
        super.release();
    }

}
