/*
 * Answers a Flutter method call with a flag that handleCall copies from the navigator's isArrived
 * state into supportOnlineCarHailing. getResult returns that stored field, so the caller must
 * invoke handleCall before reading the result. Each method first offers the call to the Robust
 * PatchProxy redirect and skips its own body when a replacement handles it.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.qcsfluttermap.MapLogger;

import io.flutter.plugin.common.MethodCall;

public final class IsSupportOnlineCarHailingController extends NaviMethodController {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only when a call finds a navigator. It starts as false and keeps its previous value
     * across calls that find none.
     */
    public boolean supportOnlineCarHailing;

    public IsSupportOnlineCarHailingController(NaviView naviView) {
        super(naviView);
        if (PatchProxy.isSupport(new Object[]{naviView}, this, patchRedirect, false, "cda96e7b9c2fa1791a06fecaeab6d471", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviView}, this, patchRedirect, false, "cda96e7b9c2fa1791a06fecaeab6d471");
        }
    }


    @Override
    public void handleCall(MethodCall methodCall) {
        if (PatchProxy.isSupport(new Object[]{methodCall}, this, patchRedirect, false, "9105143c5dd8f1cb75f3d2e0a8a90072", 4611686018427387904L)) {
            // When the redirect supports this method, the replacement runs and the early return
            // leaves the stored flag untouched.
            PatchProxy.accessDispatch(new Object[]{methodCall}, this, patchRedirect, false, "9105143c5dd8f1cb75f3d2e0a8a90072");
            return;
        }
        super.handleCall(methodCall);
        MapLogger.log("[IsSupportOnlineCarHailingController] call ");
        final Navigator navigator = naviView.getNavigator();
        // With no navigator, the call still completes, and the field reports whatever an earlier
        // call stored.
        if (navigator != null) {
            MapLogger.log("[IsSupportOnlineCarHailingController] tNavigator");
            // The value comes from isArrived(), so repeated calls can return different answers as
            // the navigator's arrival state changes.
            supportOnlineCarHailing = navigator.isArrived();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c3895b5b88c9f765a78a7e8ca7679a91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c3895b5b88c9f765a78a7e8ca7679a91");
            return;
        }
        super.release();
    }

    @Override
    public Object getResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "42b1a20e5e0cf132167edcdd027935d6", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "42b1a20e5e0cf132167edcdd027935d6");
        }
        // Boxed to Boolean; the value is false if no call has yet reached a navigator.
        return supportOnlineCarHailing;
    }
}
