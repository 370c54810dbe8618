/*
 * Measures how far each point of every route lies from the other routes. computeDistancesFor turns
 * each route's points into RoutePoint entries and runs them through distanceToPolyline once per
 * other route. Each pass drops points closer than 40 to that route and keeps the smallest distance
 * seen. The surviving routePoints are therefore those at least 40 from every other route that has
 * points.
 */
package com.tencent.map.navi.route.calc;

import navi.core.common.util.GeoUtils;
import navi.core.common.util.MathUtils;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.navi.route.diff.RoutePoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RouteDistances {

    /**
     * 为每条路线上的点计算与其它路线的最近距离
     *
     * @param routes      要计算的路线
     * @param focusedId   特定的路线Id，此路线上的点自 pointIndex 开始计算
     * @return routes     填充了 routePoints 的路线列表
     */
    public static ArrayList<RouteInfo> computeDistancesFor(ArrayList<RouteInfo> routes,
                                                           String focusedId) {
        if (routes == null) {
            return null;
        }
        // With fewer than two routes nothing is compared and routePoints is left as it was.
        if (routes.size() <= 1) {
            return routes;
        }
        for (RouteInfo baseline : routes) {
            List<LatLng> pp = baseline.points;
            LinkedList<RoutePoint> rps = new LinkedList<RoutePoint>();
            boolean prefered = focusedId != null && focusedId.equals(baseline.getRouteId());
            // Only the focused route starts at its pointIndex; every other route starts at its
            // first point.
            int pIdx = prefered ? baseline.pointIndex : 0;
            for (int i = pIdx; i < pp.size(); i++) {
                RoutePoint rp = new RoutePoint();
                rp.latlng = pp.get(i);
                rps.add(rp);
            }
            for (RouteInfo oth : routes) {
                // Routes are matched by id, so a route is never measured against itself.
                if (baseline.getRouteId().equals(oth.getRouteId())) {
                    continue;
                }
                List<LatLng> points = oth.points;
                if (points == null) {
                    continue;
                }
                rps = distanceToPolyline(rps, points, 40);
            }
            baseline.routePoints = rps;
        }
        return routes;
    }

    /**
     * 为每条路线上的点计算与其它路线的最近距离
     *
     * @param routes 要计算的路线
     * @return routes 填充了 routePoints 的路线列表
     */
    public static ArrayList<RouteInfo> computeDistances(ArrayList<RouteInfo> routes) {
        return computeDistancesFor(routes, null);
    }

    /**
     * 计算 path 中每个点到折线 points 的最近距离，移除距离小于 tolerance 的点，
     * 并为保留的点计算指向其后一点的方位角
     */
    private static LinkedList<RoutePoint> distanceToPolyline(LinkedList<RoutePoint> path,
                                                             List<LatLng> points,
                                                             double tolerance) {
        LatLng prev = null;
        int routePointCount = path.size();
        if (path.isEmpty()) {
            return new LinkedList<RoutePoint>();
        }
        // Walks backwards so that removing the current point does not shift the indices still to
        // be visited.
        for (int i = routePointCount - 1; i >= 0; i--) {
            RoutePoint rp = path.get(i);
            LatLng peak = rp.latlng;
            double nearst = -1;
            int lptCount = points.size();
            int prevIdx = 0;
            int nextIdx = prevIdx + 1;
            // Scans every segment for the smallest distance. With fewer than two points there is
            // no segment, so nearst stays -1 and the point is removed below.
            while (nextIdx < lptCount) {
                LatLng lp = points.get(prevIdx);
                LatLng ln = points.get(nextIdx);
                double distance;
                if (lp.latitude == ln.latitude && lp.longitude == ln.longitude) {
                    distance = GeoUtils.distanceBetween(peak, lp);
                } else {
                    double peak_x = MathUtils.toRadians(peak.latitude);
                    double peak_y = MathUtils.toRadians(peak.longitude);
                    double pnt_x = MathUtils.toRadians(lp.latitude);
                    double pnt_y = MathUtils.toRadians(lp.longitude);
                    double line_x = MathUtils.toRadians(ln.latitude);
                    double line_y = MathUtils.toRadians(ln.longitude);
                    double dx = line_x - pnt_x;
                    double dy = line_y - pnt_y;
                    double deltaM = dx * dx + dy * dy;
                    // r is the point's projection onto the segment as a fraction of its length,
                    // treating radians as a flat plane. Segment (0,0)-(0,2) and point (1,1) give r
                    // = 2/4 = 0.5, so the nearest point is (0,1). An r outside 0 to 1 clamps to
                    // the nearer end.
                    double r = (peak_x - pnt_x) * dx + (peak_y - pnt_y) * dy;
                    r = r / deltaM;
                    if (r <= 0) {
                        distance = GeoUtils.distanceBetween(peak, lp);
                    } else if (r >= 1) {
                        distance = GeoUtils.distanceBetween(peak, ln);
                    } else {
                        // The fraction is applied to degree values; it is unchanged from radians
                        // because the conversion is linear.
                        double x = lp.latitude + (ln.latitude - lp.latitude) * r;
                        double y = lp.longitude + r * (ln.longitude - lp.longitude);
                        distance = GeoUtils.distanceBetween(peak, new LatLng(x, y));
                    }
                }
                if (nearst == -1 || distance < nearst) {
                    nearst = distance;
                }
                prevIdx = nextIdx;
                nextIdx = prevIdx + 1;
            }
            // A point is kept only when its distance is at least tolerance, and its distance
            // becomes the minimum over all passes that kept it.
            if (nearst != -1 && !(nearst < tolerance)) {
                if (rp.distance == -1) {
                    rp.distance = nearst;
                } else {
                    rp.distance = Math.min(rp.distance, nearst);
                }
                // Set once, on the first pass that keeps the point. It is the initial great-circle
                // bearing toward prev, the next entry of path, normalised to 0 to 360; the last
                // entry has no prev and gets 0.
                if (rp.bearing == -1) {
                    rp.bearing = 0;
                    if (peak != null && prev != null) {
                        double peak_latitude = MathUtils.toRadians(peak.latitude);
                        double peak_longitude = MathUtils.toRadians(peak.longitude);
                        double prev_latitude = MathUtils.toRadians(prev.latitude);
                        double prev_longitude = MathUtils.toRadians(prev.longitude);
                        double deltaMLogitude = prev_longitude - peak_longitude;
                        double y = Math.sin(deltaMLogitude) * Math.cos(prev_latitude);
                        double x = Math.cos(peak_latitude) * Math.sin(prev_latitude) - Math.sin(peak_latitude) * Math.cos(prev_latitude) * Math.cos(deltaMLogitude);
                        double degree = Math.atan2(y, x) * 180 / Math.PI % 360;
                        if (degree < 0) degree = degree + 360;
                        rp.bearing = degree;
                    }
                }
            } else {
                path.remove(rp);
            }
            // prev advances past removed points too, so a bearing can aim at a point dropped in
            // this pass.
            prev = peak;
        }
        return path;
    }

}
