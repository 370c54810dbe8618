package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Whether estrella (lane-level guidance) is on.
 */
public class QRouteGuidanceSetEstrellaInParam extends JceStruct {
    public int es_estrella;
}
