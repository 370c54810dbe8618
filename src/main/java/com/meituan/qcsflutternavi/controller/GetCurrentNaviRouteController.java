/*
 * Answers a Flutter method call with the navigator's current route as JSON text. handleCall gets
 * the Navigator from the view, converts its current route with NaviBridge.toRouteJson, and stores
 * the string form for getResult. A null navigator or a null conversion result skips the
 * assignment, so the previous value is returned, which is null on a fresh instance.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.qcsfluttermap.MapLogger;
import com.meituan.qcsflutternavi.NaviBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;

/**
 * 获取当前路线
 *
 * @file #GetCurrentNaviRouteController
 */
public final class GetCurrentNaviRouteController extends NaviMethodController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Latest route JSON string; written only when both the navigator and the converted object are
     * non-null.
     */
    public String routeJson;

    public GetCurrentNaviRouteController(final NaviView tNaviView) {
        super(tNaviView);
        if (PatchProxy.isSupport(new Object[]{tNaviView}, this, changeQuickRedirect, false, "1670629a16029e0f2b2a9ac6cdaa8ee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tNaviView}, this, changeQuickRedirect, false, "1670629a16029e0f2b2a9ac6cdaa8ee0");
            return;
        }
    }

    @Override
    public final void handleCall(final MethodCall tCall) {
        if (PatchProxy.isSupport(new Object[]{tCall}, this, changeQuickRedirect, false, "33153f70d2a446e6c60c70a8b48e0eab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tCall}, this, changeQuickRedirect, false, "33153f70d2a446e6c60c70a8b48e0eab");
            return;
        }
        super.handleCall(tCall);
        MapLogger.log("[GetCurrentNaviRouteController] call ");
        // naviView itself is used without a null check, so it must be set before this call.
        final Navigator tNavigator = naviView.getNavigator();
        if (tNavigator != null) {
            MapLogger.log("[GetCurrentNaviRouteController] tNavigator");
            // The route object goes straight to NaviBridge.toRouteJson, and only that method's
            // result is null-checked.
            final JSONObject routeJsonObject = NaviBridge.toRouteJson(tNavigator.getCurrentRoute());
            if (routeJsonObject != null) {
                routeJson = routeJsonObject.toString();
            }
        }
    }

    @Override
    public final void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e99029445e4f259aa160355ea51c55d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e99029445e4f259aa160355ea51c55d");
            return;
        }
        super.release();
    }

    @Override
    public final Object getResult() {
        return routeJson;
    }
}
