/*
 * Stores a reported road type on the manager before calling changeNaviRoute(2), so the field
 * already holds the new value when that call runs.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.protocol.RoadTypeUpdateListener;

public class CarRoadTypeListener implements RoadTypeUpdateListener {
    final TencentCarNaviManager manager;

    CarRoadTypeListener(TencentCarNaviManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUpdateRoadType(int roadType) {
        this.manager.roadType = roadType;
        this.manager.changeNaviRoute(2);
    }
}
