/*
 * Writes one-line diagnostic entries through NaviLog over the navigation view's life: options
 * created or updated, route search progress and errors, navigation start and stop, and view state
 * changes. Each method only formats its arguments into text through their toString and has no
 * other effect, so the order of calls does not matter.
 */
package com.meituan.qcsflutternavi;

import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.qcsflutternavi.info.NaviOptions;
import com.meituan.qcsflutternavi.info.RouteRequest;

/** Logs the navigation view's course for diagnosis: options, route searches, start/stop and map states. */
public final class NaviOptionApplier {
    private NaviOptionApplier() {
    }

    public static void setNaviOption(NaviOptions options, boolean isUpdate) {
        NaviLog.log("[NaviOption] " + (isUpdate ? "update " : "create ") + options);
    }

    public static void setSearchingRoute(boolean searching) {
        NaviLog.log("[NaviRoute] searching: " + searching);
    }

    public static void setSearchRouteSucceeded(boolean succeeded) {
        NaviLog.log("[NaviRoute] succeeded: " + succeeded);
    }

    /**
     * fromSearch tells whether the error came from a route search or from starting navigation.
     */
    public static void setSearchRouteError(NaviError error, boolean fromSearch) {
        NaviLog.log("[NaviRoute] error: " + error + (fromSearch ? " (search)" : " (navigation start)"));
    }

    public static void reportStartNavi(RouteRequest request) {
        NaviLog.log("[Navi] start: " + request);
    }

    public static void reportStopNavi() {
        NaviLog.log("[Navi] stop");
    }

    /**
     * The transition is logged as old state, then new state.
     */
    public static void reportMapState(boolean disposed, int newState, int oldState, boolean destroyFully) {
        NaviLog.log("[NaviView] state " + oldState + " -> " + newState + ", disposed: " + disposed + ", destroyFully: " + destroyFully);
    }
}
