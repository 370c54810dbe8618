package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Traffic on a stretch of a route: shape point indexes, length (cm) and speed (km/h).
 */
public class RouteGuidanceTrafficStatus extends JceStruct {
    public int coorStart;
    public int coorEnd;
    public int length;
    public int speed;
}
