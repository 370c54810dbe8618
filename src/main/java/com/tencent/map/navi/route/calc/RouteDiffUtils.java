/*
 * Helpers around RouteDiff: diffSnapshots builds one from two RouteSummary values, and the rest
 * compare two diffs or fill in a missing coordinate, returning false, the input or a zero diff on
 * null arguments.
 */
package com.tencent.map.navi.route.calc;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.navi.route.diff.RouteDiff;
import com.tencent.map.navi.route.diff.RoutePoint;
import com.tencent.map.navi.route.diff.RouteSummary;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.LinkedList;

public class RouteDiffUtils {

    public static RouteDiff diffSnapshots(RouteSummary baseline,
                                          RouteSummary target) {
        // Each field is target minus baseline, so target time 25 against baseline 20 gives
        // timeDiff 5. If either summary is null the diff keeps its default zeros.
        RouteDiff diff = new RouteDiff();
        if (baseline != null && target != null) {
            diff.timeDiff = target.time - baseline.time;
            diff.distanceDiff = target.distance - baseline.distance;
            diff.countDiff = target.count - baseline.count;
        }
        return diff;
    }

    public static boolean samePoint(RouteDiff v1, RouteDiff v2) {
        if (v1 == null || v2 == null) {
            return false;
        }
        RoutePoint p1 = v1.point;
        RoutePoint p2 = v2.point;
        if (p1 == null || p2 == null) {
            return false;
        }
        LatLng l1 = p1.latlng;
        LatLng l2 = p2.latlng;
        if (l1 == null || l2 == null) {
            return false;
        }
        // Exact double comparison, so nearby but unequal coordinates count as different points.
        return l1.latitude == l2.latitude && l1.longitude == l2.longitude;
    }

    public static boolean samePosition(RouteDiff v1, RouteDiff v2) {
        if (v1 == null || v2 == null) {
            return false;
        }
        RoutePoint p1 = v1.point;
        RoutePoint p2 = v2.point;
        if (p1 == null || p2 == null) {
            return false;
        }
        return p1.position == p2.position;
    }

    /**
     * Only a point with no coordinate yet is filled, from the first entry of the route's
     * routePoints; otherwise v comes back unchanged.
     */
    public static RouteDiff fillPointLatLng(RouteInfo r, RouteDiff v) {
        if (r == null || v == null || v.point == null) {
            return v;
        }
        if (v.point.latlng != null) {
            return v;
        }
        LinkedList<RoutePoint> pts = r.routePoints;
        if (pts != null && !pts.isEmpty()) {
            v.point.latlng = pts.get(0).latlng;
        }
        return v;
    }

    /**
     * Compares the formatted texts rather than the numbers, so distance differences of 300 and 800
     * both read as close and count as equal.
     */
    public static boolean sameDescription(RouteDiff v1, RouteDiff v2) {
        return v1 != null && v2 != null
                && v1.timeDesc().equals(v2.timeDesc())
                && v1.distanceDesc().equals(v2.distanceDesc())
                && v1.countDesc().equals(v2.countDesc());
    }
}
