// Stand-in for the native car route-guidance engine (a host engine that cannot run here).
// Routes come in as "route bundles": for each route, its id (int length + UTF-8) and its shape
// (int count, then x,y world pixel pairs), all little-endian. For each location it matches the
// position onto every route (nearest point within 50 m), finds the next turns (a bend of 30
// degrees or more; the end is the destination, code 60) and answers per route. For the current
// route it calls back like the engine: 2 off route, 1 a voice prompt when a turn comes within
// 300 m, 7 arrived (within 20 m of the end).
package com.tencent.map.ama.navigation.data.guidance;

import android.content.Context;

import com.tencent.map.ama.navigation.data.NavEngineApi;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackPlayTts;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceGetRemainRedLightsOutParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetEstrellaInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetFirstMapPointInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointOutItem;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointOutParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetMapPointsInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetNaviModeInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetRouteInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetTrafficStatusInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceEventPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceGPSPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceMapPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceSegHint;
import com.tencent.map.ama.navigation.data.roadnet.RoadNetManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import sdk.base.common.util.ResourceUtils;

public class GuidanceBridge {
    private static final double OFF_ROUTE_M = 50;
    private static final double ARRIVED_M = 20;
    private static final double PROMPT_M = 300;
    private final Map<String, ArrayList<LatLng>> routes = new LinkedHashMap<>();
    private NavEngineApi listener;
    private String currentRouteId;
    private boolean arrived;
    private int promptedEvent = -1;
    private boolean night;
    private boolean estrella;
    private String roadNetPath;
    private QRouteGuidanceSetTrafficStatusInParam traffic;

    public GuidanceBridge(Context context) {
    }

    public void setListener(NavEngineApi listener) {
        this.listener = listener;
    }

    /** Whether fixes of source 10 are to be left out. */
    public boolean filtersLocationSource() {
        return false;
    }

    public void loadRoadNet(String path, RoadNetManager manager) {
        roadNetPath = path;
    }

    public String getRoadNetPath() {
        return roadNetPath;
    }

    /** Takes the routes of a bundle; the selected one becomes current. 0 on success. */
    public int setMapPoints(byte[] routeData, QRouteGuidanceSetMapPointsInParam param) {
        routes.clear();
        arrived = false;
        promptedEvent = -1;
        int r = addMapPoints(routeData, param);
        currentRouteId = param != null && param.selected_route_id != null ? param.selected_route_id
                : routes.isEmpty() ? null : routes.keySet().iterator().next();
        return r;
    }

    /** Adds the routes of a bundle. 0 on success, -1 for data that is not a bundle. */
    public int addMapPoints(byte[] data, QRouteGuidanceSetMapPointsInParam param) {
        if (data == null) {
            return -1;
        }
        try {
            ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            while (b.hasRemaining()) {
                byte[] id = new byte[b.getInt()];
                b.get(id);
                int n = b.getInt();
                ArrayList<LatLng> pts = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    pts.add(ResourceUtils.fromMapXY(b.getInt(), b.getInt()));
                }
                routes.put(new String(id, StandardCharsets.UTF_8), pts);
            }
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public void setRoute(QRouteGuidanceSetRouteInParam param) {
        if (param != null && routes.containsKey(param.route_id)) {
            currentRouteId = param.route_id;
            promptedEvent = -1;
        }
    }

    public void clearOtherRoutes() {
        routes.keySet().removeIf(id -> !id.equals(currentRouteId));
    }

    public QRouteGuidanceSetGPSPointOutParam setGpsPoint(QRouteGuidanceSetGPSPointInParam in) {
        QRouteGuidanceSetGPSPointOutParam out = new QRouteGuidanceSetGPSPointOutParam();
        if (in == null || in.gps_point == null || in.gps_point.mapPoint == null) {
            return out;
        }
        LatLng p = ResourceUtils.fromMapXY(in.gps_point.mapPoint.x, in.gps_point.mapPoint.y);
        for (Map.Entry<String, ArrayList<LatLng>> e : routes.entrySet()) {
            QRouteGuidanceSetGPSPointOutItem item = guide(e.getKey(), e.getValue(), p, in.gps_point);
            out.vec_set_gps_point_out_item.add(item);
        }
        return out;
    }

    private QRouteGuidanceSetGPSPointOutItem guide(String id, ArrayList<LatLng> route, LatLng p, RouteGuidanceGPSPoint fix) {
        QRouteGuidanceSetGPSPointOutItem item = new QRouteGuidanceSetGPSPointOutItem();
        item.route_id = id;
        item.matched_seg_hint = new RouteGuidanceSegHint();
        RouteGuidanceGPSPoint m = new RouteGuidanceGPSPoint();
        m.velocity = fix.velocity;
        m.timestamp = fix.timestamp;
        m.mapPoint = fix.mapPoint;
        m.segmentIndex = -1;
        item.matched_point = m;
        boolean current = id.equals(currentRouteId);
        double cos = Math.cos(Math.toRadians(p.latitude));
        int best = -1;
        double bestD = Double.MAX_VALUE;
        LatLng at = null;
        for (int i = 0; i + 1 < route.size(); i++) {
            double ax = (route.get(i).longitude - p.longitude) * 111320 * cos, ay = (route.get(i).latitude - p.latitude) * 111320;
            double bx = (route.get(i + 1).longitude - p.longitude) * 111320 * cos, by = (route.get(i + 1).latitude - p.latitude) * 111320;
            double dx = bx - ax, dy = by - ay, len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len2));
            double px = ax + t * dx, py = ay + t * dy, d = Math.hypot(px, py);
            if (d < bestD) {
                bestD = d;
                best = i;
                at = new LatLng(p.latitude + py / 111320, p.longitude + px / (111320 * cos));
            }
        }
        if (best < 0 || bestD > OFF_ROUTE_M) {
            if (current && listener != null) {
                listener.onEngineCallback(2, null, 0);
            }
            return item;
        }
        m.segmentIndex = best;
        m.mapPoint = toMap(at);
        m.heading = (float) bearing(route.get(best), route.get(best + 1));
        double left = meters(at, route.get(best + 1));
        for (int i = best + 1; i + 1 < route.size(); i++) {
            left += meters(route.get(i), route.get(i + 1));
        }
        int e1 = nextEvent(route, best + 1);
        int e2 = e1 < route.size() - 1 ? nextEvent(route, e1 + 1) : -1;
        item.next_event_point = event(route, e1, at, best, left);
        item.next_next_event_point = e2 < 0 ? new RouteGuidanceEventPoint() : event(route, e2, at, best, left);
        if (current && listener != null) {
            RouteGuidanceEventPoint ev = item.next_event_point;
            if (left <= ARRIVED_M) {
                if (!arrived) {
                    arrived = true;
                    listener.onEngineCallback(7, null, 0);
                }
            } else if (ev.distance <= PROMPT_M && promptedEvent != e1) {
                promptedEvent = e1;
                CallbackPlayTts tts = new CallbackPlayTts();
                tts.text = ev.distance + "米后" + turnText(ev.intersection);
                byte[] raw = tts.toByteArray();
                listener.onEngineCallback(1, raw, raw.length);
            }
        }
        return item;
    }

    /** Index of the first bend of 30 degrees or more at or after from; the last point if none. */
    private static int nextEvent(ArrayList<LatLng> route, int from) {
        for (int i = Math.max(1, from); i + 1 < route.size(); i++) {
            if (Math.abs(turn(route, i)) >= 30) {
                return i;
            }
        }
        return route.size() - 1;
    }

    private static double turn(ArrayList<LatLng> r, int i) {
        double d = bearing(r.get(i), r.get(i + 1)) - bearing(r.get(i - 1), r.get(i));
        return ((d + 540) % 360) - 180;
    }

    private static RouteGuidanceEventPoint event(ArrayList<LatLng> route, int idx, LatLng at, int from, double left) {
        RouteGuidanceEventPoint e = new RouteGuidanceEventPoint();
        e.segmentIndex = idx;
        e.userTag = idx;
        boolean end = idx >= route.size() - 1;
        e.intersection = end ? 60 : turn(route, idx) < 0 ? 2 : 3;
        e.type = 1;
        double d = meters(at, route.get(Math.min(from + 1, route.size() - 1)));
        for (int i = from + 1; i < idx; i++) {
            d += meters(route.get(i), route.get(i + 1));
        }
        e.distance = (int) Math.round(d);
        e.distance_of_ab = e.distance;
        e.totalDistanceLeft = Math.max(1, (int) Math.round(left));
        e.roadType = 1;
        return e;
    }

    private static String turnText(int code) {
        return code == 60 ? "到达目的地" : code == 2 ? "左转" : "右转";
    }

    private static RouteGuidanceMapPoint toMap(LatLng p) {
        double[] xy = ResourceUtils.convertLatLng(p.latitude, p.longitude);
        RouteGuidanceMapPoint m = new RouteGuidanceMapPoint();
        m.x = (int) Math.round(xy[0]);
        m.y = (int) Math.round(xy[1]);
        return m;
    }

    private static double meters(LatLng a, LatLng b) {
        return ResourceUtils.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    private static double bearing(LatLng a, LatLng b) {
        double cos = Math.cos(Math.toRadians(a.latitude));
        return (Math.toDegrees(Math.atan2((b.longitude - a.longitude) * cos, b.latitude - a.latitude)) + 360) % 360;
    }

    /** The native engine knows no traffic lights here. */
    public QRouteGuidanceGetRemainRedLightsOutParam getRemainRedLights() {
        return null;
    }

    public void setTrafficStatus(QRouteGuidanceSetTrafficStatusInParam param) {
        traffic = param;
    }

    public void setNaviMode(QRouteGuidanceSetNaviModeInParam param) {
        night = param != null && param.is_night == 1;
    }

    public boolean isNight() {
        return night;
    }

    public void setEstrella(QRouteGuidanceSetEstrellaInParam param) {
        estrella = param != null && param.es_estrella == 1;
    }

    public void setFirstMapPoint(QRouteGuidanceSetFirstMapPointInParam param) {
    }

    public void adjust() {
        promptedEvent = -1;
    }

    public void sendData(byte[] data) {
    }

    public void release() {
        routes.clear();
        listener = null;
    }
}
