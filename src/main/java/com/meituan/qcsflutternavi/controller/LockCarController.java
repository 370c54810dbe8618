/*
 * Handles a Flutter method call by clearing the overlays held by the navi view's NaviViewSetting.
 * The controller keeps no state of its own and does not read the call's arguments. A result, if
 * any, comes from the inherited getResult. Each method first offers the call to the Robust
 * PatchProxy redirect and skips its own body when a replacement handles it.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.qcsfluttermap.MapLogger;

import io.flutter.plugin.common.MethodCall;

public final class LockCarController extends NaviMethodController {
    public static ChangeQuickRedirect patchRedirect;

    public LockCarController(NaviView naviView) {
        super(naviView);
        if (PatchProxy.isSupport(new Object[]{naviView}, this, patchRedirect, false, "350b5fab6741bc00854709f9c31de784", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviView}, this, patchRedirect, false, "350b5fab6741bc00854709f9c31de784");
        }
    }


    @Override
    public void handleCall(MethodCall methodCall) {
        // A supported redirect runs the replacement instead, and nothing is cleared here.
        if (PatchProxy.isSupport(new Object[]{methodCall}, this, patchRedirect, false, "76ab9d322d33ebe5582866c829e6edf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodCall}, this, patchRedirect, false, "76ab9d322d33ebe5582866c829e6edf6");
            return;
        }
        super.handleCall(methodCall);
        MapLogger.log("[LockCarController] call");
        final NaviViewSetting naviSetting = naviView.getNaviViewSetting();
        // If the view has no setting object, the call does nothing beyond logging.
        if (naviSetting != null) {
            MapLogger.log("[LockCarController] tNaviViewSetting");
            // Overlays are cleared on every call that finds a setting; methodCall is passed to the
            // superclass but never inspected here.
            naviSetting.clearOverlays();
        }
    }


    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f1eafeb4ee3a234e248b509a88e10fa2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f1eafeb4ee3a234e248b509a88e10fa2");
            return;
        }
        // Only the superclass's release runs; this controller holds nothing extra to free.
        super.release();
    }
}
