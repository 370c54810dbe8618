/*
 * Relays route recalculation events to every TencentNaviCallback registered on the manager.
 * Success and failure then go to handleRecalculateResult with true or false, so listeners hear the
 * outcome before the manager reacts; start and in-fence events reach only the listeners.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RecalculateListener;

import java.util.ArrayList;
import java.util.Iterator;

public class CarRecalculateCallback implements RecalculateListener {
    final TencentCarNaviManager manager;

    CarRecalculateCallback(TencentCarNaviManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRecalculateSuccess(int routeId, ArrayList<RouteData> routes, byte[] engineData) {
        Iterator it = this.manager.naviCallbacks.iterator();
        while (it.hasNext()) {
            ((TencentNaviCallback) it.next()).onRecalculateRouteSuccess(routeId, routes);
        }
        this.manager.handleRecalculateResult(routeId, true);
    }

    @Override
    public void onRecalculateFailure(int routeId, int errorCode, String msg) {
        Iterator it = this.manager.naviCallbacks.iterator();
        while (it.hasNext()) {
            ((TencentNaviCallback) it.next()).onRecalculateRouteFailure(routeId, errorCode, msg);
        }
        this.manager.handleRecalculateResult(routeId, false);
    }

    @Override
    public void onRecalculateStarted(int routeId) {
        Iterator it = this.manager.naviCallbacks.iterator();
        while (it.hasNext()) {
            ((TencentNaviCallback) it.next()).onRecalculateRouteStarted(routeId);
        }
    }

    @Override
    public void onRecalculateSuccessInFence(int result, int code, String mapVersion) {
        Iterator it = this.manager.naviCallbacks.iterator();
        while (it.hasNext()) {
            ((TencentNaviCallback) it.next()).onRecalculateRouteSuccessInFence(result);
        }
    }
}
