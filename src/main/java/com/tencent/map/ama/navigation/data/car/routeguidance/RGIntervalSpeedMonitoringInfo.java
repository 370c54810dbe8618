package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * An average-speed check section starts; it ends at shape point endIndex.
 */
public class RGIntervalSpeedMonitoringInfo extends JceStruct {
    public int endIndex;

    public int getEndIndex() {
        return endIndex;
    }
}
