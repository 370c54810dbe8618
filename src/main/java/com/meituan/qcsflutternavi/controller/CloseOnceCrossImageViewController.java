/*
 * Handles a Dart method call that has no arguments by refreshing the view's NaviViewSetting, if
 * the view has one. The class produces no result of its own and holds no state beyond the view
 * kept by the base class, so release only defers to the base. When getNaviViewSetting returns
 * null, the call is logged and otherwise ignored.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

public final class CloseOnceCrossImageViewController extends NaviMethodController {
    public static ChangeQuickRedirect redirector6;

    public CloseOnceCrossImageViewController(NaviView naviView) {
        super(naviView);
        Object[] objArr = {naviView};
        ChangeQuickRedirect changeQuickRedirect = redirector6;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6cf07c87dd5e40c0a10e188778316a99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6cf07c87dd5e40c0a10e188778316a99");
        }
    }

    @Override
    public final void handleCall(MethodCall methodCall) {
        Object[] objArr = {methodCall};
        ChangeQuickRedirect changeQuickRedirect = redirector6;
        // When a redirector is set and PatchProxy.isSupport accepts the call, accessDispatch
        // handles it and the refresh below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e50685dfe947706296581c475bd72c35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e50685dfe947706296581c475bd72c35");
            return;
        }
        // The base handling runs first, then the refresh.
        super.handleCall(methodCall);
        NaviLog.log("[CloseOnceCrossImageViewController] call");
        NaviViewSetting naviViewSetting = this.naviView.getNaviViewSetting();
        // A null setting skips the refresh without error; only the second log line shows whether
        // the refresh ran.
        if (naviViewSetting != null) {
            NaviLog.log("[CloseOnceCrossImageViewController] tNaviViewSetting");
            naviViewSetting.refresh();
        }
    }

    @Override
    public final void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector6;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0292c2549d5e420e1d6e100f44e4d55b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0292c2549d5e420e1d6e100f44e4d55b");
        } else {
            // Nothing of this class's own needs clearing, so only the base release runs.
            super.release();
        }
    }
}
