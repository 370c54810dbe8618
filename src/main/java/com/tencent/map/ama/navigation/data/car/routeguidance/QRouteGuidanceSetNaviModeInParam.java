package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Night colours on/off, and whether this is the first setting of the trip.
 */
public class QRouteGuidanceSetNaviModeInParam extends JceStruct {
    public int is_night;
    public int is_first_time;
}
