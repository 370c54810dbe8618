package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The car passed a point where routes part: the route it is on now and the routes left behind.
 */
public class CallbackPassDivergencePoint extends JceStruct {
    public int type;
    public String matched_routeid_after_divergence;
    public ArrayList<String> deleted_route_id = new ArrayList<>();
}
