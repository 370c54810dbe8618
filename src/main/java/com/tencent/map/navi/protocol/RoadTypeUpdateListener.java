package com.tencent.map.navi.protocol;

/**
 * Hears which road the user says the car is on (main road / side road, above / under a bridge).
 */
public interface RoadTypeUpdateListener {
    void onUpdateRoadType(int type);
}
