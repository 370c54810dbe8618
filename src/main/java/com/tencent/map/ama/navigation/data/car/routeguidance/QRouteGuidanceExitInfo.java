package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Name of the next exit.
 */
public class QRouteGuidanceExitInfo extends JceStruct {
    public String name_info;
}
