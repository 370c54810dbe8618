/*
 * Finds sharp curves in route polylines. splitIntoCurves measures the heading change at the middle
 * of each run of three points and groups turning points into segments with a summed angle, a
 * length and a radius. filterValidSegments keeps only the sharp ones, and attachSegments stores
 * them on each route's curves field.
 */
package com.tencent.map.navi.calc;

import navi.core.common.util.GeoUtils;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteSegment2;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;

public class RouteCurveCalculator {
    private static ArrayList<RouteSegment2> filterValidSegments(ArrayList<LatLng> points) {
        ArrayList<RouteSegment2> segments = splitIntoCurves(points);
        ArrayList<RouteSegment2> res = new ArrayList();
        Iterator it = segments.iterator();
        while (it.hasNext()) {
            RouteSegment2 seg = (RouteSegment2) it.next();
            // A curve is kept only if it turns at least 60 degrees over at least 50 m with a
            // radius of 200 m or less; a segment whose radius was never set has an angle far below
            // 60, so it fails before the radius is read.
            if (seg.getAngle() >= 60.0d && seg.getLength() >= 50.0d && seg.getRadius() <= 200.0d) {
                res.add(seg);
            }
        }
        return res;
    }

    /**
     * Returns the signed change from heading p1→p2 to heading p2→p3, wrapped into -180..180:
     * headings 350 then 10 give a raw -340 that becomes 20, and 10 then 350 give 340 that becomes
     * -20.
     */
    private static double turnAngle(LatLng p1, LatLng p2, LatLng p3) {
        double angle1 = GeoUtils.heading(p1, p2);
        double angle2 = GeoUtils.heading(p2, p3);
        double fanxiang = angle2 - angle1;
        if (fanxiang > 180.0d) {
            return fanxiang - 360.0d;
        }
        if (fanxiang < -180.0d) {
            return (360.0d + angle2) - angle1;
        }
        return fanxiang;
    }

    private static double absTurnAngle(LatLng p1, LatLng p2, LatLng p3) {
        return Math.abs(turnAngle(p1, p2, p3));
    }

    public static void attachSegments(ArrayList<RouteInfo> routes) {
        if (routes != null) {
            Iterator it = routes.iterator();
            while (it.hasNext()) {
                RouteInfo route = (RouteInfo) it.next();
                route.curves = filterValidSegments(route.points);
            }
        }
    }

    // Groups consecutive turning points into curve segments; a segment ends when the
    // turn direction flips or the route runs straight for more than 50 meters.
    public static ArrayList<RouteSegment2> splitIntoCurves(ArrayList<LatLng> points) {
        ArrayList<RouteSegment2> result = new ArrayList();
        int size = points.size();
        RouteSegment2 seg = new RouteSegment2();
        int i = 0;
        int nb = 0;
        double fanxiang = 0.0d;
        int inDegCount = 0;
        double E = 0.0d;
        // Each step reads points i to i+2, so fewer than four points yield no curves, and a curve
        // still open when the loop ends is not added.
        while (i < size - 3) {
            double angle = absTurnAngle(points.get(i), points.get(i + 1), points.get(i + 2));
            GeoUtils.distance(points.get(i), points.get(i + 1));
            // Turns under 5 degrees count as straight: outside a curve they are skipped, and
            // inside one their leg lengths build up in fanxiang.
            if (Math.abs(angle) < 5.0d) {
                if (nb == 0) {
                    i++;
                    continue;
                }
                double delta_s = GeoUtils.distance(points.get(i + 1), points.get(i + 2));
                fanxiang += delta_s;
                inDegCount++;
                if (fanxiang > 50.0d) {
                    inDegCount--;
                    // After dropping the step that crossed 50 m, inDegCount counts the earlier
                    // straight steps, so S is the index where the straight run began and the curve
                    // ends there.
                    int S = i - inDegCount;
                    seg.setTo(S);
                    if (seg.getTo() - seg.getFrom() > 8) {
                        // Takes the leg lengths between S and i+1 off the curve length before the
                        // radius is worked out.
                        for (int j = i + 1; j > S; j--) {
                            seg.setLength(seg.getLength() - GeoUtils.distance(points.get(j), points.get(j - 1)));
                        }
                        if (seg.getAngle() > 1.0E-5f) {
                            // Radius is arc length over the turn in radians: 100 m turning 90
                            // degrees gives 100 × 180 / π / 90 ≈ 63.7 m.
                            seg.setRadius(seg.getLength() * 180.0d / 3.141592653589793d / seg.getAngle());
                        }
                        result.add(seg);
                    }
                    seg = new RouteSegment2();
                    i++;
                    nb = 0;
                    fanxiang = 0.0d;
                    inDegCount = 0;
                    continue;
                }
                seg.setAngle(seg.getAngle() + angle);
                seg.setLength(seg.getLength() + delta_s);
                i++;
                continue;
            }
            // The first real turn opens a curve at i with its absolute angle, its signed turn in E
            // for direction checks, and both legs around the turning point as the starting length.
            if (nb == 0) {
                seg = new RouteSegment2();
                seg.setFrom(i);
                seg.setAngle(angle);
                E = turnAngle(points.get(i), points.get(i + 1), points.get(i + 2));
                seg.setLength(GeoUtils.distance(points.get(i), points.get(i + 1)) + GeoUtils.distance(points.get(i + 1), points.get(i + 2)));
                nb = 1;
                i++;
                fanxiang = 0.0d;
                inDegCount = 0;
                continue;
            }
            double turn = turnAngle(points.get(i), points.get(i + 1), points.get(i + 2));
            // A sign change against E means the bend now goes the other way. The curve closes at
            // i+1 and is kept only if it spans more than 8 indices; a new one can open on a later
            // step.
            if ((turn < 0.0d && E > 0.0d) || (turn > 0.0d && E < 0.0d)) {
                if (i + 1 - seg.getFrom() > 8) {
                    seg.setTo(i + 1);
                    if (seg.getAngle() > 1.0E-5f) {
                        seg.setRadius(seg.getLength() * 180.0d / 3.141592653589793d / seg.getAngle());
                    }
                    result.add(seg);
                }
                seg = new RouteSegment2();
                i++;
                fanxiang = 0.0d;
                nb = 0;
                inDegCount = 0;
                continue;
            }
            seg.setAngle(seg.getAngle() + angle);
            fanxiang = GeoUtils.distance(points.get(i + 1), points.get(i + 2));
            seg.setLength(seg.getLength() + fanxiang);
            E = turn;
            inDegCount = 0;
            i++;
        }
        return result;
    }
}
