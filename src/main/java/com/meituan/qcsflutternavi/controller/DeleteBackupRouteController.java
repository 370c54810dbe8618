/*
 * Handles a Dart method call that carries a routeId by passing it to Navigator.countRoutes on the
 * view's Navigator and exposing the returned int through getResult. handleCall has to run before
 * getResult for the value to belong to the current call, and the public field holds it in between.
 * When the Navigator is null or the routeId is null or empty, nothing is called and the field
 * keeps its earlier value, which is 0 on a fresh instance.
 */
package com.meituan.qcsflutternavi.controller;

import android.text.TextUtils;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

public final class DeleteBackupRouteController extends NaviMethodController {
    public static ChangeQuickRedirect redirector7;
    /**
     * Holds the value from the last countRoutes call; release does not clear it, so a reused
     * instance can report the number from an earlier call.
     */
    public int deleteResult;

    public DeleteBackupRouteController(NaviView naviView) {
        super(naviView);
        Object[] objArr = {naviView};
        ChangeQuickRedirect changeQuickRedirect = redirector7;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "85f18290da708ab63b0bb0e55bc55e70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "85f18290da708ab63b0bb0e55bc55e70");
        }
    }

    @Override
    public final void handleCall(MethodCall methodCall) {
        Object[] objArr = {methodCall};
        ChangeQuickRedirect changeQuickRedirect = redirector7;
        // When a redirector is set and PatchProxy.isSupport accepts the call, accessDispatch
        // handles it and the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d39bb40122d9895364f317b1e03f59a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d39bb40122d9895364f317b1e03f59a2");
            return;
        }
        super.handleCall(methodCall);
        String routeId = (String) methodCall.argument("routeId");
        // The log tag reads "DeleteBackupRouteRouteController", so search the logs for that
        // spelling rather than the class name.
        NaviLog.log("[DeleteBackupRouteRouteController] call routeId: " + routeId);
        Navigator navigator = this.naviView.getNavigator();
        // TextUtils.isEmpty rejects both null and "", so countRoutes only ever receives a
        // non-empty id.
        if (navigator != null && !TextUtils.isEmpty(routeId)) {
            NaviLog.log("[DeleteBackupRouteRouteController] tNavigator");
            this.deleteResult = navigator.countRoutes(routeId);
        }
    }

    @Override
    public final void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector7;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7d55a4c9d0530dabe245b34bb926ed0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7d55a4c9d0530dabe245b34bb926ed0c");
        } else {
            super.release();
        }
    }

    @Override
    public final Object getResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector7;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "460d3a4410e4a260bb88eabf516aa00a", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "460d3a4410e4a260bb88eabf516aa00a");
        }
        // The int is boxed to fit the Object return type.
        return Integer.valueOf(this.deleteResult);
    }
}
