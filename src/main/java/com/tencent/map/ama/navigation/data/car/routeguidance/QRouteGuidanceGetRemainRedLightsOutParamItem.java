package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Traffic lights left on one route.
 */
public class QRouteGuidanceGetRemainRedLightsOutParamItem extends JceStruct {
    public int remain_redlight_count;
}
