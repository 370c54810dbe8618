// Stand-in for the navigation SDK's route end point: its position, name and POI id.
package navisdk.core.base.data.route.point;

import com.tencent.map.navi.beacon.GeoPoint;

public class RoutePoint {
    public GeoPoint point;
    public String name;
    public String uid;
}
