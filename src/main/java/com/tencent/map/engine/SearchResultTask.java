/*
 * Adds routes from a search result. It stores them in the route manager if one exists, then sends
 * the request data to guidance as map points with route_for_what 13. It refreshes red light counts
 * and reports the routes to the callback only when guidance returns 0.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetMapPointsInParam;
import com.tencent.map.search.model.SearchRequest;

public class SearchResultTask implements Runnable
{
    final NavigationEngine engine;
    final SearchRequest request;
    
    SearchResultTask(NavigationEngine navigationengine, SearchRequest searchrequest) {
        engine = navigationengine;
        request = searchrequest;
    }

    @Override
    public void run()
    {
        // A null request is ignored completely.
        if (request == null)
            return;
        if (engine.routeManager != null)
            engine.routeManager.addRoutes(request);
        QRouteGuidanceSetMapPointsInParam inParam = new QRouteGuidanceSetMapPointsInParam();
        inParam.route_for_what = 13;
        int result = engine.guidance.addMapPoints(request.data, inParam);
        engine.applyRedLightCounts();
        if (result == 0 && engine.mCallback != null)
            engine.mCallback.onRoutesAdded(request.routes);
    }
}
