/*
 * Runnable that hands one request id and its network response to the engine's
 * RoadNetManager.handleResponse. NetResponseHandler creates it and posts it to the engine handler.
 */
package com.tencent.map.engine;

import com.tencent.tencentmap.net.NetResponse;

public class NetResponseTask implements Runnable
{
    final NetResponseHandler handler;
    final int requestId;
    final NetResponse response;
    
    NetResponseTask(NetResponseHandler netresponsehandler, int id, NetResponse netresponse) {
        handler = netresponsehandler;
        requestId = id;
        response = netresponse;
    }

    @Override
    public void run()
    {
        handler.engine.roadNetManager.handleResponse(requestId, response);
    }
}
