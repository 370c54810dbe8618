/*
 * Receives road network responses from RoadNetManager. It re-posts each response as a
 * NetResponseTask to the NavigationEngine handler, so handleResponse runs on that handler's
 * thread.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.navigation.data.roadnet.RoadNetManager;
import com.tencent.tencentmap.net.NetResponse;

public class NetResponseHandler
    implements RoadNetManager.ResponseListener
{
    final NavigationEngine engine;
    
    NetResponseHandler(NavigationEngine navigationengine) {
        engine = navigationengine;
    }

    @Override
    public void onFinished()
    {
    }

    @Override
    public void onResponse(int requestId, NetResponse response)
    {
        // Responses that arrive after teardown are dropped, because CarReleaseTask sets the
        // handler or the manager to null.
        if (engine.handler != null && engine.roadNetManager != null)
            engine.handler.post(new NetResponseTask(this, requestId, response));
    }
}
