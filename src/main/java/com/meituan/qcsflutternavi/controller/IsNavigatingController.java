/*
 * Answers a Flutter method call with whether the view's navigator is currently navigating.
 * handleCall stores Navigator.isNavigating in the navigating field, and getResult later returns
 * that field, so handleCall must run first for the answer to be current. Each method first offers
 * the call to the Robust PatchProxy redirect and skips its own body when a replacement handles it.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.qcsfluttermap.MapLogger;

import io.flutter.plugin.common.MethodCall;

public final class IsNavigatingController extends NaviMethodController {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the last value read in handleCall. It stays false until some call finds a navigator,
     * and it keeps its old value when a later call finds none.
     */
    public boolean navigating;

    public IsNavigatingController(NaviView naviView) {
        super(naviView);
        if (PatchProxy.isSupport(new Object[]{naviView}, this, patchRedirect, false, "573fca0eb49a21f2614436358bd074ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviView}, this, patchRedirect, false, "573fca0eb49a21f2614436358bd074ba");
        }
    }


    @Override
    public void handleCall(MethodCall methodCall) {
        // When the redirect supports this method, the dispatched replacement runs and the early
        // return skips the read below, so navigating is not refreshed.
        if (PatchProxy.isSupport(new Object[]{methodCall}, this, patchRedirect, false, "fd32ff87ef57289320445f0bb61bf443", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodCall}, this, patchRedirect, false, "fd32ff87ef57289320445f0bb61bf443");
            return;
        }
        super.handleCall(methodCall);
        MapLogger.log("[IsNavigatingController] call ");
        final Navigator navigator = naviView.getNavigator();
        // A missing navigator is not treated as an error; the field is simply left as it was.
        if (navigator != null) {
            MapLogger.log("[IsNavigatingController] tNavigator");
            navigating = navigator.isNavigating();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "07b6b5609c7281c143d8b4398654eb97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "07b6b5609c7281c143d8b4398654eb97");
            return;
        }
        super.release();
    }

    @Override
    public Object getResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cff39203caa2f3117ec30a9975e37d75", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cff39203caa2f3117ec30a9975e37d75");
        }
        // The boolean is autoboxed for the Object return type.
        return navigating;
    }

}
