/*
 * Handles a Dart method call that has no arguments by looking up the view's Navigator and, when
 * one is present, calling isNavigating on it. The class holds no state of its own and defines no
 * getResult, so release only defers to the base class. When getNavigator returns null, the call is
 * logged and nothing else happens.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

public final class SwitchParallelRoadController extends NaviMethodController {
    public static ChangeQuickRedirect redirector3;

    public SwitchParallelRoadController(NaviView naviView) {
        super(naviView);
        Object[] objArr = {naviView};
        ChangeQuickRedirect changeQuickRedirect = redirector3;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6d805bd2aab82c4a5bc6a929063dc9ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6d805bd2aab82c4a5bc6a929063dc9ec");
        }
    }

    @Override
    public final void handleCall(MethodCall methodCall) {
        Object[] objArr = {methodCall};
        ChangeQuickRedirect changeQuickRedirect = redirector3;
        // When a redirector is set and PatchProxy.isSupport accepts the call, accessDispatch
        // handles it and the Navigator is never touched.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "62682fb647dfaa5b33ac5cc6b2d2f5d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "62682fb647dfaa5b33ac5cc6b2d2f5d2");
            return;
        }
        // The base handling runs before the Navigator lookup.
        super.handleCall(methodCall);
        NaviLog.log("[SwitchParallelRoadController] call");
        Navigator navigator = this.naviView.getNavigator();
        // A null Navigator skips the call without error; only the second log line shows that this
        // branch was reached.
        if (navigator != null) {
            NaviLog.log("[SwitchParallelRoadController] tNavigator");
            navigator.isNavigating();
        }
    }

    @Override
    public final void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector3;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a3899a66f784635327bdab4e1516f3ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a3899a66f784635327bdab4e1516f3ab");
        } else {
            // Nothing of this class's own needs clearing, so only the base release runs.
            super.release();
        }
    }
}
