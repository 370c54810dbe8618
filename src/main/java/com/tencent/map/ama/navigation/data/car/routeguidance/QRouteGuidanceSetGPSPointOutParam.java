package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Guidance for every route after a location.
 */
public class QRouteGuidanceSetGPSPointOutParam extends JceStruct {
    public ArrayList<QRouteGuidanceSetGPSPointOutItem> vec_set_gps_point_out_item = new ArrayList<>();
}
