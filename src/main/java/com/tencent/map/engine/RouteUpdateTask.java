/*
 * Applies a batch of traffic updates. Each RouteTrafficUpdate's traffic is copied onto the route
 * that routeManager finds for its routeID, and ids that are not found are skipped. The whole list
 * then goes to setTrafficStatus and then applyTrafficUpdates.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteTrafficUpdate;

import java.util.ArrayList;
import java.util.Iterator;

public class RouteUpdateTask implements Runnable
{
    final NavigationEngine engine;
    /**
     * A raw list; every element is cast to RouteTrafficUpdate when the task runs.
     */
    final ArrayList updates;
    
    RouteUpdateTask(NavigationEngine navigationengine, ArrayList trafficUpdates) {
        engine = navigationengine;
        updates = trafficUpdates;
    }

    @Override
    public void run()
    {
        RouteTrafficUpdate update;
        for(Iterator it = updates.iterator(); it.hasNext();)
        {
            update = (RouteTrafficUpdate)it.next();
            RouteInfo route = engine.routeManager.findRoute(update.routeID);
            if (route != null)
                route.traffic = update.traffic;
        }

        engine.setTrafficStatus(updates);
        engine.applyTrafficUpdates(updates);
    }
}
