package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Inside an average-speed check section: average speed so far (km/h) and the distance left (m).
 */
public class RGIntervalSpeedMonitoringStatus extends JceStruct {
    public int aveSpeed;
    public int remainDistance;

    public int getAveSpeed() {
        return aveSpeed;
    }

    public int getRemainDistance() {
        return remainDistance;
    }
}
