package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Show the enlarged junction for the next event.
 */
public class CallbackShowMapEnlargement extends JceStruct {
    public RouteGuidanceEventPoint nextEventPoint;
}
