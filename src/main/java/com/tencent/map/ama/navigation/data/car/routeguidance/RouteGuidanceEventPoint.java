package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The next guidance event (turn, exit, destination): where (shape point index), its kind, turn code (intersection; 60-62 destination), distances (m), road type (0 highway), limit speed and the road after it.
 */
public class RouteGuidanceEventPoint extends JceStruct {
    public int segmentIndex;
    public int type;
    public int intersection;
    public int distance;
    public int totalDistanceLeft;
    public int actionLength;
    public int roadType;
    public int limSpeed;
    public int userTag;
    public int distance_of_ab;
    public String nextRoadName;
}
