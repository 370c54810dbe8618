/*
 * Turns a reroute click into a route change on the manager by calling changeNaviRoute with 3.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.protocol.RerouteClickListener;

public class CarRerouteListener implements RerouteClickListener {
    final TencentCarNaviManager manager;

    CarRerouteListener(TencentCarNaviManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRerouteClick() {
        this.manager.changeNaviRoute(3);
    }
}
