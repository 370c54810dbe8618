package com.tencent.map.ama.navigation.data.walk;

public class RouteWayPoint {
}
