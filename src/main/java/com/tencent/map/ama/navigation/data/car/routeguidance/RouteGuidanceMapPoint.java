package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A point in the map's world pixel coordinates.
 */
public class RouteGuidanceMapPoint extends JceStruct {
    public int x;
    public int y;
}
