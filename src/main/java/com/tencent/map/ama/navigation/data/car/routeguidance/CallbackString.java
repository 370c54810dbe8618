package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A text from the engine (the current road name; "no" for none).
 */
public class CallbackString extends JceStruct {
    public String content;
}
