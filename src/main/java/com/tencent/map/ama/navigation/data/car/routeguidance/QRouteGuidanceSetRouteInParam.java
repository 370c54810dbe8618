package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Switch guidance to route route_id, which saves saving_time seconds.
 */
public class QRouteGuidanceSetRouteInParam extends JceStruct {
    public String route_id;
    public int saving_time;
}
