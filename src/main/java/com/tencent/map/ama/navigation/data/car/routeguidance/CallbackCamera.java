package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Cameras and other points along the route.
 */
public class CallbackCamera extends JceStruct {
    public ArrayList<RouteGuidanceAccessoryPoint> vec_accessory_point = new ArrayList<>();
}
