package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Traffic lights left on each route (routeIds and items in the same order).
 */
public class QRouteGuidanceGetRemainRedLightsOutParam extends JceStruct {
    public ArrayList<String> routeIds = new ArrayList<>();
    public ArrayList<QRouteGuidanceGetRemainRedLightsOutParamItem> items = new ArrayList<>();

    public ArrayList<QRouteGuidanceGetRemainRedLightsOutParamItem> getItems() {
        return items;
    }

    public ArrayList<String> getRouteIds() {
        return routeIds;
    }
}
