/*
 * Handles a Dart method call that carries a routeId by asking the view's Navigator for that
 * route's index and exposing the index through getResult. A caller runs handleCall first and then
 * reads getResult, and the int field carries the value between the two calls. If the Navigator is
 * missing or the routeId is null or empty, no lookup happens and the field keeps its previous
 * value, which is 0 on a fresh instance.
 */
package com.meituan.qcsflutternavi.controller;

import android.text.TextUtils;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

public final class ChangeToBackupRouteController extends NaviMethodController {
    public static ChangeQuickRedirect redirector5;
    /**
     * Holds the last value returned by findRouteIndex; release leaves it untouched, so a reused
     * instance can still report an earlier index.
     */
    public int changeResult;

    public ChangeToBackupRouteController(NaviView naviView) {
        super(naviView);
        Object[] objArr = {naviView};
        ChangeQuickRedirect changeQuickRedirect = redirector5;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f288b5044642a9589b994d217d1919fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f288b5044642a9589b994d217d1919fb");
        }
    }

    @Override
    public final void handleCall(MethodCall methodCall) {
        Object[] objArr = {methodCall};
        ChangeQuickRedirect changeQuickRedirect = redirector5;
        // When a redirector is set and PatchProxy.isSupport accepts the call, accessDispatch
        // handles it and the lookup below never runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cbbe665225954c664014dc042aee26a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cbbe665225954c664014dc042aee26a0");
            return;
        }
        // The base handling runs before the argument is read.
        super.handleCall(methodCall);
        String routeId = (String) methodCall.argument("routeId");
        NaviLog.log("[ChangeToBackupRouteController] call routeId: " + routeId);
        Navigator navigator = this.naviView.getNavigator();
        // TextUtils.isEmpty treats both null and "" as empty, so neither value reaches
        // findRouteIndex.
        if (navigator != null && !TextUtils.isEmpty(routeId)) {
            NaviLog.log("[ChangeToBackupRouteController] tNavigator");
            this.changeResult = navigator.findRouteIndex(routeId);
        }
    }

    @Override
    public final void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector5;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0933e63eff1e63152ac7a04b16900dcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0933e63eff1e63152ac7a04b16900dcf");
        } else {
            super.release();
        }
    }

    @Override
    public final Object getResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector5;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bfbdccd8f43f6793a3216de0c8d9ddb1", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bfbdccd8f43f6793a3216de0c8d9ddb1");
        }
        // The int is boxed to fit the Object return type.
        return Integer.valueOf(this.changeResult);
    }
}
