package navi.sdk.core.data.route.model;

public class RoutePoint {
}
