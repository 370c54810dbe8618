/*
 * Receives the result of an off-route replan from TencentWalkNaviManager and passes the new routes
 * to each registered listener that is a TencentWalkNaviListener. The raw navigation data and
 * failures are not passed on.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.navi.TencentNaviListener;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.SearchListener;

import java.util.ArrayList;

public class RecalculateListener implements SearchListener {
    final TencentWalkNaviManager manager;

    RecalculateListener(TencentWalkNaviManager tencentWalkNaviManager) {
        this.manager = tencentWalkNaviManager;
    }

    @Override // com.tencent.map.search.SearchListener
    public void onSearchSuccess(ArrayList<RouteData> routes, byte[] naviData) {
        // Listeners of other types in the shared list are skipped.
        for (TencentNaviListener next : this.manager.naviListeners) {
            if (next instanceof TencentWalkNaviListener) {
                ((TencentWalkNaviListener) next).onRecalculateRouteSuccess(routes);
            }
        }
    }

    @Override // com.tencent.map.search.SearchListener
    public void onSearchFailure(int code, String message) {
    }
}
