// Stand-in for the native walking route-guidance engine (a host engine that cannot run here).
// It keeps the route it is given and, for each location, matches the position onto the route
// (nearest point of the polyline within 50 m), fills in the matched point and the road segment
// record, and calls back 2 (off route) or 7 (arrived, within 10 m of the end) like the engine.
package com.tencent.map.ama.navigation.data.walk;

import com.tencent.map.ama.navigation.data.AudioSource;
import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import sdk.base.common.util.ResourceUtils;

public class NavEngine {
    private static final double OFF_ROUTE_M = 50;
    private static final double ARRIVED_M = 10;
    private boolean initialized;
    private AudioSource callback;
    private final List<LatLng> route = new ArrayList<>();
    private final List<RoadSegmentInfo> segments = new ArrayList<>();
    private boolean arrived;

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void release() {
        initialized = false;
        route.clear();
        segments.clear();
        callback = null;
    }

    public void setCallback(AudioSource callback) {
        this.callback = callback;
    }

    /** Route shape in world pixel coordinates, segment records, road classes, via points. */
    public int setRoute(int[] xs, int[] ys, int count, byte[][] segs, int segCount, byte[][] roadClasses, int roadClassCount,
                        byte[][] wayPoints, int wayPointCount, int mode, int reserved, int totalDistance, int totalTime) {
        if (!initialized || count < 2) {
            return -1;
        }
        route.clear();
        segments.clear();
        arrived = false;
        for (int i = 0; i < count; i++) {
            route.add(ResourceUtils.fromMapXY(xs[i], ys[i]));
        }
        for (int i = 0; i < segCount; i++) {
            segments.add(RoadSegmentInfo.fromBytes(segs[i]));
        }
        return 0;
    }

    public int updateLocation(byte[] in, byte[] out, byte[] segInfo, int flags) {
        if (!initialized || route.size() < 2) {
            return -1;
        }
        LocationPoint fix = LocationPoint.fromBytes(in);
        LatLng p = fix.point.toLatLng();
        int bestIdx = -1;
        double best = Double.MAX_VALUE;
        double[] bestXY = null;
        double cosLat = Math.cos(Math.toRadians(p.latitude));
        for (int i = 0; i + 1 < route.size(); i++) {
            double[] a = local(route.get(i), p, cosLat);
            double[] b = local(route.get(i + 1), p, cosLat);
            double dx = b[0] - a[0], dy = b[1] - a[1];
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(a[0] * dx + a[1] * dy) / len2));
            double px = a[0] + t * dx, py = a[1] + t * dy;
            double d = Math.hypot(px, py);
            if (d < best) {
                best = d;
                bestIdx = i;
                bestXY = new double[]{px, py};
            }
        }
        LocationPoint matched = new LocationPoint();
        matched.timestamp = fix.timestamp;
        RoadSegmentInfo seg = new RoadSegmentInfo();
        if (best > OFF_ROUTE_M) {
            matched.segmentIndex = -1;
            matched.point = fix.point;
            copy(matched.toBytes(), out);
            copy(seg.toBytes(), segInfo);
            if (callback != null) {
                callback.handleCallback(2, 0, "", null);
            }
            return 0;
        }
        LatLng at = new LatLng(p.latitude + bestXY[1] / 111320.0, p.longitude + bestXY[0] / (111320.0 * cosLat));
        matched.segmentIndex = bestIdx;
        matched.point = new GeoPoint((int) (at.latitude * 1e6), (int) (at.longitude * 1e6));
        matched.heading = (float) bearing(route.get(bestIdx), route.get(bestIdx + 1));
        matched.velocity = fix.velocity;
        double toNextPoint = meters(at, route.get(bestIdx + 1));
        int segPos = 0;
        while (segPos < segments.size() - 1 && segments.get(segPos).segmentIndex <= bestIdx) {
            segPos++;
        }
        double left = toNextPoint;
        double toSegEnd = toNextPoint;
        int segEnd = segments.isEmpty() ? route.size() - 1 : Math.min(segments.get(segPos).segmentIndex, route.size() - 1);
        for (int i = bestIdx + 1; i + 1 < route.size(); i++) {
            double d = meters(route.get(i), route.get(i + 1));
            left += d;
            if (i < segEnd) {
                toSegEnd += d;
            }
        }
        if (!segments.isEmpty()) {
            RoadSegmentInfo cur = segments.get(segPos);
            seg.segmentIndex = segPos;
            seg.roadName = cur.roadName;
            seg.action = cur.action;
            seg.intersection = cur.intersection;
            seg.roadLength = cur.roadLength;
            seg.nextRoadName = segPos + 1 < segments.size() ? segments.get(segPos + 1).roadName : "";
        }
        seg.distance = (int) Math.round(toSegEnd);
        seg.totalDistanceLeft = (int) Math.round(left);
        copy(matched.toBytes(), out);
        copy(seg.toBytes(), segInfo);
        if (left <= ARRIVED_M && !arrived && callback != null) {
            arrived = true;
            callback.handleCallback(7, 0, "", null);
        }
        return 0;
    }

    private static void copy(byte[] from, byte[] to) {
        System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
    }

    private static double[] local(LatLng q, LatLng origin, double cosLat) {
        return new double[]{(q.longitude - origin.longitude) * 111320.0 * cosLat, (q.latitude - origin.latitude) * 111320.0};
    }

    private static double meters(LatLng a, LatLng b) {
        double cosLat = Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
        return Math.hypot((b.longitude - a.longitude) * 111320.0 * cosLat, (b.latitude - a.latitude) * 111320.0);
    }

    private static double bearing(LatLng a, LatLng b) {
        double cosLat = Math.cos(Math.toRadians(a.latitude));
        double deg = Math.toDegrees(Math.atan2((b.longitude - a.longitude) * cosLat, b.latitude - a.latitude));
        return (deg + 360) % 360;
    }
}
