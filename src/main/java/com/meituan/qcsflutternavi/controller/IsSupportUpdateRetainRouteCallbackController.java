/*
 * Answers a Flutter method call with a flag that handleCall copies from the navigator's isGuiding
 * state into supportUpdateRetainRoute. getResult returns that stored field, so handleCall has to
 * run first. Each method first offers the call to the Robust PatchProxy redirect and skips its own
 * body when a replacement handles it.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.qcsfluttermap.MapLogger;

import io.flutter.plugin.common.MethodCall;

public final class IsSupportUpdateRetainRouteCallbackController extends NaviMethodController {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only when handleCall finds a navigator. It starts as false and is left unchanged by
     * calls that find none.
     */
    public boolean supportUpdateRetainRoute;

    public IsSupportUpdateRetainRouteCallbackController(NaviView naviView) {
        super(naviView);
        if (PatchProxy.isSupport(new Object[]{naviView}, this, patchRedirect, false, "2e736b94fe5682f291f86d2cfa72af9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviView}, this, patchRedirect, false, "2e736b94fe5682f291f86d2cfa72af9f");
        }
    }


    @Override
    public void handleCall(MethodCall methodCall) {
        // When the redirect supports this method, the replacement runs and the early return skips
        // the guiding check.
        if (PatchProxy.isSupport(new Object[]{methodCall}, this, patchRedirect, false, "93671a966219961a98faf5299ce1768d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodCall}, this, patchRedirect, false, "93671a966219961a98faf5299ce1768d");
            return;
        }
        super.handleCall(methodCall);
        MapLogger.log("[IsSupportUpdateRetainRouteCallbackController] call ");
        final Navigator navigator = naviView.getNavigator();
        // A null navigator is tolerated silently; only the first log line is written for that
        // call.
        if (navigator != null) {
            MapLogger.log("[IsSupportUpdateRetainRouteCallbackController] tNavigator");
            // The value comes from isGuiding(), so it reflects the guiding state at the moment of
            // the call, not at construction.
            supportUpdateRetainRoute = navigator.isGuiding();
        }
    }


    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e86df75dd4bcc3fad06363d9d7acad5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e86df75dd4bcc3fad06363d9d7acad5c");
            return;
        }
        super.release();
    }

    @Override
    public Object getResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2da92cf4a9be686d974c71c0c8e7b843", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2da92cf4a9be686d974c71c0c8e7b843");
        }
        // Returns the boxed field as it stood after the most recent handleCall.
        return supportUpdateRetainRoute;
    }
}
