package com.tencent.map.search;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * Progress of a car route recalculation (reason 1 timer refresh, 2 road type, 3 user reroute).
 */
public interface RecalculateListener {
    void onRecalculateStarted(int reason);

    void onRecalculateSuccess(int reason, ArrayList<RouteData> routes, byte[] engineData);

    void onRecalculateFailure(int reason, int errorCode, String message);

    void onRecalculateSuccessInFence(int result, int code, String mapVersion);
}
