/*
 * Forwards route-search events from the navigation SDK to the Dart side over a method channel.
 * Each event first records search state through the static setters of NaviOptionApplier and then
 * logs. Success and error also build a JSON payload and invoke
 * "searchCallBack#onSearchRouteSuccess" or "searchCallBack#onSearchRouteFailed" with a map holding
 * time, code and the payload string. The begin event only updates state and logs, and the complete
 * event only logs, so neither sends anything. The channel is set once in the constructor and is
 * used by both sending callbacks.
 */
package com.meituan.qcsflutternavi.callback;

import com.meituan.qcs.android.navi.base.callback.RouteSearchFailCallback;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.qcsfluttermap.MethodChannelProxy;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.qcsflutternavi.NaviBridge;
import com.meituan.qcsflutternavi.NaviOptionApplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchRouteListenerImpl extends RouteSearchFailCallback {
    public static ChangeQuickRedirect redirector;
    /**
     * Channel that receives the success and failure results; it is dereferenced without a null
     * check, so a null constructor argument would throw NullPointerException on the first result.
     */
    private MethodChannelProxy channel;

    public SearchRouteListenerImpl(MethodChannelProxy methodChannelProxy) {
        Object[] objArr = {methodChannelProxy};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        // When a redirector is set and PatchProxy.isSupport accepts these arguments, the call goes
        // to PatchProxy.accessDispatch and the body below is skipped; every method in this class
        // opens with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0f26d7791cb012e31c456dd82abe57ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0f26d7791cb012e31c456dd82abe57ce");
            return;
        }
        this.channel = methodChannelProxy;
    }

    @Override // com.meituan.qcs.android.navi.base.callback.RouteSearchFailCallback
    public final void onBeginToSearchRoute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0acdefc82f77f063e8f6362bd9a24686", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0acdefc82f77f063e8f6362bd9a24686");
            return;
        }
        // Marks a search as running in the shared option state before any result callback arrives.
        NaviOptionApplier.setSearchingRoute(true);
        NaviLog.log("[SearchRouteListenerImpl] onBeginToSearchRoute");
    }

    @Override // com.meituan.qcs.android.navi.base.callback.RouteSearchFailCallback
    public final void onSearchRouteSuccess(List<NaviRouteInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "14a24b8196b4137db711ed9cb371e53b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "14a24b8196b4137db711ed9cb371e53b");
            return;
        }
        // Success is recorded before the payload is built, so the state shows success even when an
        // empty list is sent.
        NaviOptionApplier.setSearchRouteSucceeded(true);
        NaviLog.log("[SearchRouteListenerImpl] onSearchRouteSuccess");
        JSONArray routesJson = new JSONArray();
        // Routes whose conversion returns null are dropped, so the array can be shorter than the
        // list: three routes with one null conversion give a length of 2, and an empty list sends
        // "[]".
        for (NaviRouteInfo naviRouteInfo : list) {
            JSONObject json = NaviBridge.toRouteJson(naviRouteInfo);
            if (json != null) {
                routesJson.put(json);
            }
        }
        NaviLog.log("[SearchRouteListenerImpl] onSearchRouteSuccess -> tJsonArray.length(): " + Integer.valueOf(routesJson.length()));
        // The three entries are time as epoch milliseconds, code 0 for success, and the routes
        // array serialized to a JSON string rather than passed as a list.
        Map arguments = new HashMap(3);
        arguments.put("time", Long.valueOf(System.currentTimeMillis()));
        arguments.put("code", 0);
        arguments.put("searchRouteSuccess", routesJson.toString());
        this.channel.invokeMethod("searchCallBack#onSearchRouteSuccess", arguments);
    }

    @Override // com.meituan.qcs.android.navi.base.callback.RouteSearchFailCallback
    public final void onSearchRouteComplete() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cadbee0754f319f6e80a8e7fe15f2b68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cadbee0754f319f6e80a8e7fe15f2b68");
        } else {
            NaviLog.log("[SearchRouteListenerImpl] onSearchRouteComplete");
        }
    }

    @Override // com.meituan.qcs.android.navi.base.callback.RouteSearchFailCallback
    public final void onSearchRouteError(NaviError naviError) {
        Object[] objArr = {naviError};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7402e6a8ab23eb700c8e0c307ce1c64d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7402e6a8ab23eb700c8e0c307ce1c64d");
            return;
        }
        // Error state is recorded even when naviError is null, and the null is passed through as
        // it is.
        NaviOptionApplier.setSearchRouteError(naviError, true);
        // Each field falls back to an empty string when naviError is null, so this log line never
        // dereferences it.
        NaviLog.log("[SearchRouteListenerImpl] onSearchRouteError -> errorCode: " + (naviError == null ? "" : Integer.valueOf(naviError.errorCode)) + ", errorMsg: " + (naviError == null ? "" : naviError.errorMsg) + ", errorDetail: " + (naviError == null ? "" : naviError.errorDetail));
        JSONObject json = NaviBridge.toErrorJson(naviError);
        NaviLog.log("[SearchRouteListenerImpl] onSearchRouteError -> tJsonArray.length(): " + (json == null ? null : json.toString()));
        Map arguments = new HashMap(3);
        // When the converter returns null, a fallback object with errorCode -1 and errorMessage
        // "create json error" is sent instead, so searchRouteFailed is always present as a JSON
        // string.
        if (json == null) {
            JSONObject fallbackJson = new JSONObject();
            try {
                fallbackJson.put("errorCode", -1);
                fallbackJson.put("errorMessage", "create json error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arguments.put("searchRouteFailed", fallbackJson.toString());
        } else {
            arguments.put("searchRouteFailed", json.toString());
        }
        arguments.put("time", Long.valueOf(System.currentTimeMillis()));
        // The code is -1 when naviError is null, which matches the fallback payload's errorCode;
        // otherwise it is the SDK's errorCode.
        arguments.put("code", Integer.valueOf(naviError == null ? -1 : naviError.errorCode));
        this.channel.invokeMethod("searchCallBack#onSearchRouteFailed", arguments);
    }
}
