/*
 * Collects the inputs for one route calculation: strategy type, start and end points, car
 * parameters, pick-up or drop-off scene, via points and flags for ferries, simulation, route
 * choice and enablement. The constructor sets strategy 0, scene NaviScene.NONE and isEnabled true,
 * while the other flags keep false. hasValidEndpoints is the check a caller can run before using
 * the request, and toString summarises it for logs.
 */
package com.meituan.qcsflutternavi.info;

import com.meituan.qcs.android.navi.base.entry.CarInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.entry.ViaPoint;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class RouteRequest {
    public static ChangeQuickRedirect quickRedirect;

    public int routeStrategyType; // 算路类型

    public PoiLatLng startPoint; // 起点

    public PoiLatLng endPoint; // 终点

    public CarInfo car; // 车参

    public NaviScene pickSendType; // 接送场景

    public List<ViaPoint> viaPoints; // 途经点

    public boolean isFilterFerry; // 是否过滤轮渡
    public boolean simulateEnabled; // whether the navigation is simulated along the route

    public boolean isChooseRoute; // 是否选择路线

    /**
     * Starts true in the constructor, unlike the other boolean flags here, which default to false.
     */
    public boolean isEnabled; // 是否开启

    public RouteRequest() {
        // 热修复补丁拦截
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        // If the redirect takes over, the defaults below are skipped, leaving pickSendType null
        // and isEnabled false.
        if (PatchProxy.isSupport(args, this, redirect, false, "4522ac322b95dc878762461c83ad5d41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4522ac322b95dc878762461c83ad5d41");
            return;
        }
        routeStrategyType = 0;
        // Set to NaviScene.NONE rather than left null, so code reading the scene gets a value even
        // when none was chosen.
        pickSendType = NaviScene.NONE;
        isEnabled = true;
    }

    public boolean hasValidEndpoints() {
        // 热修复补丁拦截
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e36ac0578988fd7a656a9944b4c8a2f2", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "e36ac0578988fd7a656a9944b4c8a2f2");
        }
        // The null checks come first so isValid is never called on a missing point; for example, a
        // set start and a null end give false.
        if (startPoint == null || endPoint == null) {
            return false;
        }
        // Both points must pass their own isValid. Because && short-circuits, endPoint is not
        // checked when startPoint already fails.
        return startPoint.isValid() && endPoint.isValid();
    }

    @Override
    public String toString() {
        // 热修复补丁拦截
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9e093bdf175c899c9a522a3fcd42a331", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "9e093bdf175c899c9a522a3fcd42a331");
        }
        // Null fields print "null". viaPoints, simulateEnabled and isEnabled are not included in
        // the summary.
        return "routeStrategyType: " + routeStrategyType
                + ", startPoint: " + (startPoint == null ? null : startPoint.toString())
                + ", endPoint: " + (endPoint == null ? null : endPoint.toString())
                + ", car: " + (car == null ? null : car.toString())
                + ", pickSendType: " + (pickSendType == null ? null : pickSendType.toString())
                + ", isFilterFerry: " + isFilterFerry
                + ", isChooseRoute: " + isChooseRoute;
    }
}
