/*
 * Handles the Flutter method call that ends navigation. It reports the stop, removes the traffic
 * progress bar from the NaviView if one is found, and stops the navigator. A missing bar or
 * navigator is skipped rather than raised as an error, so the call can also be made when
 * navigation never started.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviTrafficProgressBar;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.qcsflutternavi.NaviOptionApplier;
import com.meituan.qcsflutternavi.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

public final class StopNaviController extends NaviMethodController {
    /**
     * Robust patch hook: when PatchProxy finds a patch, it runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public StopNaviController(NaviView view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bffe4383bcf2a57a5055ad41995e6335", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bffe4383bcf2a57a5055ad41995e6335");
            return;
        }
    }

    @Override
    public final void handleCall(MethodCall call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, false, "894f35ff6c152024f604579dcaea8508", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, false, "894f35ff6c152024f604579dcaea8508");
            return;
        }
        super.handleCall(call);

        // The stop is reported first, so it happens even when there is nothing to tear down.
        NaviOptionApplier.reportStopNavi();

        NaviLog.log("[StopNaviController] call");
        // findViewById returns null when no view with this id is found, and the removal is then
        // skipped.
        final NaviTrafficProgressBar naviTrafficProgressBar = (NaviTrafficProgressBar) naviView.findViewById(R.id.traffic_progress_bar);
        if (naviTrafficProgressBar != null) {
            naviView.removeView(naviTrafficProgressBar);
        }
        final Navigator tNavigator = naviView.getNavigator();
        if (tNavigator != null) {
            NaviLog.log("[StopNaviController] tNavigator -> " + tNavigator);
            tNavigator.stop();
        }
    }
}
