/*
 * Answers a Flutter method call with a flag that handleCall copies from the navigator's
 * isRerouting state into supportMultiNaviView. getResult later returns that field, so handleCall
 * must run first or the answer is the default false. Each method first offers the call to the
 * Robust PatchProxy redirect and skips its own body when a replacement handles it.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.qcsfluttermap.MapLogger;

import io.flutter.plugin.common.MethodCall;

public final class IsSupportMultiNaviViewController extends NaviMethodController {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only when a call finds a navigator. It starts as false and keeps its previous value
     * across calls that find none.
     */
    public boolean supportMultiNaviView;

    public IsSupportMultiNaviViewController(NaviView naviView) {
        super(naviView);
        if (PatchProxy.isSupport(new Object[]{naviView}, this, patchRedirect, false, "6d189ea393c21f1e0d15549e61cf95e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviView}, this, patchRedirect, false, "6d189ea393c21f1e0d15549e61cf95e0");
        }
    }


    @Override
    public void handleCall(MethodCall methodCall) {
        // A supported redirect runs the replacement instead, and the return skips the navigator
        // read, so the stored flag stays as it was.
        if (PatchProxy.isSupport(new Object[]{methodCall}, this, patchRedirect, false, "d6dfb0919818acaffe5b1f27cd513d27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodCall}, this, patchRedirect, false, "d6dfb0919818acaffe5b1f27cd513d27");
            return;
        }
        super.handleCall(methodCall);
        MapLogger.log("[IsSupportMultiNaviViewController] call ");
        final Navigator navigator = naviView.getNavigator();
        if (navigator != null) {
            MapLogger.log("[IsSupportMultiNaviViewController] tNavigator");
            // The value comes from isRerouting(), so it can change between calls whenever the
            // navigator's rerouting state changes.
            supportMultiNaviView = navigator.isRerouting();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6a996601342c9fe9128b2248561cfeee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6a996601342c9fe9128b2248561cfeee");
            return;
        }
        super.release();
    }

    @Override
    public Object getResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "719c34b82ed9691bddeaedb9916297ab", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "719c34b82ed9691bddeaedb9916297ab");
        }
        // Returns the boxed field as it stood after the most recent handleCall.
        return supportMultiNaviView;
    }
}
