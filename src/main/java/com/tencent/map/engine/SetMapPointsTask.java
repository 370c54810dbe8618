/*
 * Installs a new route set as the engine's route manager and loads its current route into
 * guidance. The engine state is reset first. The current route's id, remaining time and distance,
 * and the ids of the set's other routes then go into the setMapPoints parameters. Traffic light
 * counts are applied only after guidance has the route.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetMapPointsInParam;
import com.tencent.map.navi.car.CarRouteSet;

import java.util.ArrayList;

public class SetMapPointsTask implements Runnable
{
    final NavigationEngine engine;
    final CarRouteSet routeSet;
    /**
     * Copied into route_for_what for setMapPoints.
     */
    final int routeForWhat;
    
    SetMapPointsTask(NavigationEngine navigationengine, CarRouteSet carrouteset, int forWhat) {
        engine = navigationengine;
        routeSet = carrouteset;
        routeForWhat = forWhat;
    }

    @Override
    public void run()
    {
        engine.resetState();
        engine.routeManager = routeSet;
        RouteInfo route = engine.routeManager.getCurrentRoute();
        QRouteGuidanceSetMapPointsInParam inParam = new QRouteGuidanceSetMapPointsInParam();
        inParam.route_for_what = routeForWhat;
        inParam.selected_route_id = route.getRouteId();
        inParam.remain_time = route.time;
        inParam.remain_distance = route.distance;
        ArrayList<String> otherRouteIds = routeSet.otherRouteIds;
        // Other route ids are sent as forbidden only when the list is non-empty; otherwise the
        // field keeps its default.
        if (otherRouteIds != null && otherRouteIds.size() > 0)
            inParam.vec_forbidden_route_id = otherRouteIds;
        engine.guidance.setMapPoints(route.routeData, inParam);
        engine.applyTrafficLightCounts();
    }
}
