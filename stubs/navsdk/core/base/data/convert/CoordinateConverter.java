// Stand-in for the navigation SDK's coordinate conversion between latitude/longitude and the
// guidance engine's world pixel points.
package navsdk.core.base.data.convert;

import com.tencent.map.ama.data.route.TrafficStatus2;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceMapPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceTrafficStatus;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

import sdk.base.common.util.ResourceUtils;

public final class CoordinateConverter {
    private CoordinateConverter() {
    }

    public static LatLng toLatLng(RouteGuidanceMapPoint p) {
        return p == null ? null : ResourceUtils.fromMapXY(p.x, p.y);
    }

    public static RouteGuidanceMapPoint toMapPoint(double lat, double lng) {
        double[] xy = ResourceUtils.convertLatLng(lat, lng);
        RouteGuidanceMapPoint p = new RouteGuidanceMapPoint();
        p.x = (int) Math.round(xy[0]);
        p.y = (int) Math.round(xy[1]);
        return p;
    }

    public static ArrayList<RouteGuidanceTrafficStatus> toTrafficStatus(ArrayList<TrafficStatus2> list) {
        ArrayList<RouteGuidanceTrafficStatus> out = new ArrayList<>();
        if (list != null) {
            for (TrafficStatus2 t : list) {
                RouteGuidanceTrafficStatus s = new RouteGuidanceTrafficStatus();
                s.coorStart = t.coorStart;
                s.coorEnd = t.coorEnd;
                s.length = t.length;
                s.speed = t.speed;
                out.add(s);
            }
        }
        return out;
    }
}
