package com.tencent.map.engine;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetMapPointsInParam;
import com.tencent.map.navi.car.CarRouteSet;

import java.util.ArrayList;

public class SetMapPointsTask implements Runnable
{
    final NavigationEngine engine;
    final CarRouteSet routeSet;
    final int routeForWhat;
    
    SetMapPointsTask(NavigationEngine navigationengine, CarRouteSet carrouteset, int forWhat) {
        engine = navigationengine;
        routeSet = carrouteset;
        routeForWhat = forWhat;
    }

    @Override
    public void run()
    {
        // State is reset before the new route set replaces routeManager.
        engine.resetState();
        engine.routeManager = routeSet;
        RouteInfo route = engine.routeManager.getCurrentRoute();
        QRouteGuidanceSetMapPointsInParam qrouteguidancesetmappointsinparam = new QRouteGuidanceSetMapPointsInParam();
        qrouteguidancesetmappointsinparam.route_for_what = routeForWhat;
        qrouteguidancesetmappointsinparam.selected_route_id = route.getRouteId();
        // The selected route's full time and distance become the starting remaining values.
        qrouteguidancesetmappointsinparam.remain_time = route.time;
        qrouteguidancesetmappointsinparam.remain_distance = route.distance;
        ArrayList<String> arraylist = routeSet.otherRouteIds;
        // Forbidden route IDs are set only for a non-empty list. Otherwise the parameter keeps its
        // default.
        if (arraylist != null && arraylist.size() > 0)
            qrouteguidancesetmappointsinparam.vec_forbidden_route_id = arraylist;
        engine.guidance.setMapPoints(route.routeData, qrouteguidancesetmappointsinparam);
        // Traffic-light counts are applied only after guidance has the new route.
        engine.applyTrafficLightCounts();
    }
}
