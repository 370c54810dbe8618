package com.tencent.map.ama.navigation.data.car.routeguidance;

/**
 * A distance tip from the route guidance: its kind (2 = distance to a named place), the name
 * and the distance (m).
 */
public class RouteGuidanceDistanceOfTipsType {
    public int type;
    public String name;
    public int distance;
}
