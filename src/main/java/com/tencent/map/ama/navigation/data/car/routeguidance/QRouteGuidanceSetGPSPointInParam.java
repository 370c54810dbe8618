package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A location handed to the guidance engine, with the voice setting.
 */
public class QRouteGuidanceSetGPSPointInParam extends JceStruct {
    public RouteGuidanceGPSPoint gps_point;
    public int voice_setting;
}
