package com.tencent.map.ama.data.route;

import com.tencent.map.navi.data.RouteSegment;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import navisdk.core.base.data.route.point.RoutePoint;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * One route of a route search: its id, its shape points, where the car stands on it
 * (pointIndex), its curves and the comparison points worked out against other routes.
 */
public class RouteInfo {
    public String routeId;
    public ArrayList<LatLng> points = new ArrayList<>();
    public int pointIndex;
    public ArrayList<RouteSegment2> curves;
    public LinkedList<com.tencent.map.navi.route.diff.RoutePoint> routePoints;
    /** The route's end point. */
    public RoutePoint to;
    /** Whole-route time (s) and length (m). */
    public int time;
    public int distance;
    public ArrayList<RouteSegment> segments = new ArrayList<>();
    public ArrayList<RouteAttachedPoint> attachedPoints = new ArrayList<>();
    /** The route as the route search delivered it, for the guidance engine. */
    public byte[] routeData;
    /** Estimated time (s) used to compare routes when switching. */
    public int estimatedTime;
    public ArrayList<WayPoint> wayPoints;
    /** Traffic: per stretch (search), per status (engine updates), and the time with traffic (s). */
    public ArrayList<com.tencent.map.navi.data.TrafficItem> trafficItems = new ArrayList<>();
    public ArrayList<com.tencent.map.navi.data.TrafficItem> traffic;
    public ArrayList<TrafficStatus2> trafficStatusList;
    public int trafficTime;
    public boolean trafficRouteChanged;
    public int trafficUpdateTime;
    public int trafficLightNumber;
    public int updatedTrafficLightNumber;
    public int remainTrafficLightCount;
    /** Guidance state while driving it. */
    public LatLng attachedPoint;
    public int segmentIndex;
    public int nextEventIndex;
    public com.tencent.map.engine.TurnEvent turnEvent;
    public boolean highway;
    public com.tencent.map.engine.NavAttachedPoint mAttached;
    public int distanceToNextRoad;
    public int eventDistance = -1;
    public int remainTime;
    public int remainDistance;
    public String nextRoadName;
    public int turnDirection;
    public int nextNextTurnDirection;

    public String getRouteId() {
        return routeId;
    }
}
