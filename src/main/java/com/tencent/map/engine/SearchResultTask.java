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
        // A null request is ignored. A null routeManager only skips storing the routes.
        if (request == null)
            return;
        if (engine.routeManager != null)
            engine.routeManager.addRoutes(request);
        QRouteGuidanceSetMapPointsInParam qrouteguidancesetmappointsinparam = new QRouteGuidanceSetMapPointsInParam();
        // route_for_what is fixed at 13 for this call.
        qrouteguidancesetmappointsinparam.route_for_what = 13;
        int i = engine.guidance.addMapPoints(request.data, qrouteguidancesetmappointsinparam);
        engine.applyRedLightCounts();
        // Listeners are told about the routes only when addMapPoints returns 0.
        if (i == 0 && engine.mCallback != null)
            engine.mCallback.onRoutesAdded(request.routes);
    }
}
