package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The road type under the car and the parallel roads nearby.
 */
public class RouteGuidanceSegHint extends JceStruct {
    public int segHintType;
    public ArrayList<Integer> seghint = new ArrayList<>();
}
