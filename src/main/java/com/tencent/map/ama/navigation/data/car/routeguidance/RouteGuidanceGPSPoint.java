package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A position as the guidance engine takes and returns it: shape point index (segmentIndex, -1 when off the route), point, accuracy (m), heading (deg), speed (m/s), time (s), source, motion state, indoor flag.
 */
public class RouteGuidanceGPSPoint extends JceStruct {
    public int segmentIndex;
    public RouteGuidanceMapPoint mapPoint;
    public int locationAccuracy;
    public float heading;
    public float velocity;
    public long timestamp;
    public int source;
    public int motionState;
    public int indoor;
}
