/*
 * Converts the WalkNaviEngine's stored route into the arrays that NavEngine.setRoute takes and
 * calls it. Route points become two parallel int coordinate arrays through
 * ResourceUtils.convertLatLng. Each segment and each attached point is serialised with toBytes,
 * and road classes go in as an empty array.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.data.route.RouteAttachedPoint;
import com.tencent.map.ama.navigation.data.walk.RoadSegmentInfo;
import com.tencent.map.ama.navigation.data.walk.RouteWayPoint;
import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.map.navi.data.RouteSegment;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import sdk.base.common.util.ResourceUtils;

public class RouteRequestTask implements Runnable
{
    final WalkNaviEngine engine;
    final int mode;
    final int totalDistance;
    final int totalTime;

    /**
     * Distance and time are the route totals that startRoute captured; naviMode passes through to
     * setRoute unchanged.
     */
    RouteRequestTask(WalkNaviEngine walknaviengine, int naviMode, int distance, int time) {
        engine = walknaviengine;
        mode = naviMode;
        totalDistance = distance;
        totalTime = time;
    }

    @Override
    public void run()
    {
        // Index i of routeXs and routeYs both hold point i, and the converted doubles are
        // truncated to int.
        int routeXs[] = new int[engine.route.points.size()];
        int routeYs[] = new int[engine.route.points.size()];
        for (int i = 0; i < engine.route.points.size(); i++)
        {
            LatLng point = engine.route.points.get(i);
            double coor[] = ResourceUtils.convertLatLng(point.latitude, point.longitude);
            routeXs[i] = (int)coor[0];
            routeYs[i] = (int)coor[1];
        }

        byte segments[][] = new byte[engine.route.segments.size()][];
        for (int i = 0; i < segments.length; i++)
        {
            RoadSegmentInfo segment = new RoadSegmentInfo();
            RouteSegment routeSegment = engine.route.segments.get(i);
            // An exit action missing from turnTypeMap falls back to intersection type 1.
            Integer turnType = engine.turnTypeMap.get(routeSegment.getExitAction());
            segment.intersection = turnType != null ? turnType.intValue() : 1;
            segment.roadLength = routeSegment.distance;
            segment.roadName = routeSegment.roadName;
            segment.action = routeSegment.getExitAction();
            // segmentIndex takes the segment's end point number.
            segment.segmentIndex = routeSegment.getEndNum();
            segments[i] = segment.toBytes();
        }

        byte roadClasses[][] = new byte[0][];
        byte wayPoints[][] = new byte[engine.route.attachedPoints.size()][];
        for (int i = 0; i < wayPoints.length; i++)
        {
            RouteWayPoint wayPoint = new RouteWayPoint();
            RouteAttachedPoint attachedPoint = engine.route.attachedPoints.get(i);
            wayPoint.coorStart = attachedPoint.getPointIndex();
            wayPoint.distance = attachedPoint.getDistance();
            // Degrees are multiplied by 1e6 and truncated, so latitude 22.5 becomes 22500000.
            wayPoint.point = new GeoPoint((int)(attachedPoint.getLatitude() * 1000000D), (int)(attachedPoint.getLongitude() * 1000000D));
            wayPoints[i] = wayPoint.toBytes();
        }

        // Each array goes in with its length. roadClasses gets a count of 0, and one further
        // argument is fixed at 0.
        int result = engine.navEngine.setRoute(routeXs, routeYs, routeXs.length, segments, segments.length, roadClasses, 0, wayPoints, wayPoints.length, mode, 0, totalDistance, totalTime);
        new StringBuilder("returnType:").append(result);
    }
}
