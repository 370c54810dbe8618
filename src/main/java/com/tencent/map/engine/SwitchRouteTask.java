/*
 * Switches guidance to another route by id. The engine's waiting flag is cleared on every path out
 * of run.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetRouteInParam;

public class SwitchRouteTask implements Runnable
{
    final NavigationEngine engine;
    final String routeId;
    
    SwitchRouteTask(NavigationEngine navigationengine, String id) {
        engine = navigationengine;
        routeId = id;
    }

    @Override
    public void run()
    {
        RouteInfo currentRoute = engine.routeManager.getCurrentRoute();
        RouteInfo targetRoute = engine.routeManager.findRoute(routeId);
        // Nothing changes when either route is missing or the target is already the current route.
        if (currentRoute == null || targetRoute == null || currentRoute == targetRoute)
        {
            engine.waiting = false;
            return;
        }
        // The speed monitor and its index are cleared before switching.
        engine.speedMonitor = null;
        engine.speedMonitorIndex = -1;
        // Saving time is the current estimate minus the target estimate. For example, 1200 and 900
        // give 300, and the value is negative when the target is slower.
        int savingTime = currentRoute.estimatedTime - targetRoute.estimatedTime;
        // Guidance and red light counts are updated only when selectRoute accepts the id.
        if (engine.routeManager.selectRoute(routeId))
        {
            QRouteGuidanceSetRouteInParam inParam = new QRouteGuidanceSetRouteInParam();
            inParam.route_id = routeId;
            inParam.saving_time = savingTime;
            engine.guidance.setRoute(inParam);
            engine.applyRedLightCounts();
        }
        engine.waiting = false;
    }
}
