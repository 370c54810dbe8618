package navisdk.core.base.data.route.point;

public class RoutePoint {
}
