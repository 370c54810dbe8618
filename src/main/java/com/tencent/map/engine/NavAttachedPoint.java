package com.tencent.map.engine;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Where the current position was matched onto the route: the point index before it, the matched
 * position, whether the match is valid, the raw location and the fix it came from.
 */
public class NavAttachedPoint {
    public int attachedIndex;
    public LatLng attachedLatLng;
    public boolean isValidAttach;
    public LatLng location;
    public double altitude;
    public float heading;
    public float accuracy;
    public int source;
    public String provider;
    public String fusionProvider;
    public long timeStamp;
    public float velocity;
    /** The matched position and the road's direction there. */
    public LatLng attachedPoint;
    public float roadDirection;
    /** Shape point index before the matched position, and the road segment it lies in. */
    public int roadSegmentIndex;
    public int segmentIndex;
    /** How the map should zoom in around the car here, on what, tilted and zoomed how far. */
    public EnlargedStrategy enlargedStrategy;
    public LatLng enlargedCenter;
    public float enlargedSkew;
    public float enlargedZoom;
    /** Camera tilt and zoom while following. */
    public float skew;
    public float zoom;
    /** Whether the fix came from inertial navigation (no satellite fix). */
    public boolean inertial;
    public String routeID;
    public int nextEventIndex;
    public TurnEvent turnEvent;
    public boolean highway;
    public int distanceToNextRoad;
    public int remainTrafficLightCount;
    public int remainTime;
    public int remainDistance;
    /** Where the car would stand on each other route. */
    public java.util.ArrayList<com.tencent.map.ama.data.route.BackupRoutePoint> backupRoutePoints;

    public enum EnlargedStrategy {
        INTERSECTION_ENLARGED,
        CURVE_ENLARGED,
        TRAFFICJAM_ENLARGED,
        NORMALROUTE_ENLARGED
    }
}
