package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A voice prompt: its text and priority.
 */
public class CallbackPlayTts extends JceStruct {
    public String text;
    public int priority;
}
