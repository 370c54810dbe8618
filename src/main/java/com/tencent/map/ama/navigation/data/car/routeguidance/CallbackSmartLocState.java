/*
 * A single-field JCE struct that carries the engine's smart-location state code.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Smart location state: 10001 triggered, 10002 cancelled.
 */
public class CallbackSmartLocState extends JceStruct {
    public int smart_loc_state;
}
