package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The car passed a camera at this speed (km/h).
 */
public class CallbackCameraPassby extends JceStruct {
    public int gps_speed;
}
