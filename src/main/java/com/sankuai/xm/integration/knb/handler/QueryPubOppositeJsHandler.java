/*
 * Supplies channel 3 to the shared read-receipt base class, which checks the uuids and channel
 * support before answer runs. Here answer asks the IM client for the state of each uuid and copies
 * the result into states.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.JsHandlerFactory;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.integration.knb.KNBConstants;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * dxsdk bridge handler "QUERY_PUB_OPPOSITE". Read state of own pub messages: args {uuids} -> {states: {uuid: 0 unknown / 1 unread / 2 read}}.
 */
public class QueryPubOppositeJsHandler extends OppositeJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.QUERY_PUB_OPPOSITE, QueryPubOppositeJsHandler.class);
    }

    @Override
    int channel() {
        return 3;
    }

    @Override
    void answer(List<String> uuids) throws Exception {
        JSONObject states = new JSONObject();
        // The reply holds only the entries that queryOpposite returns, so a requested uuid missing
        // from the map has no key.
        for (Map.Entry<String, Integer> e : IMClient.getInstance().queryOpposite(3, uuids).entrySet()) {
            states.put(e.getKey(), e.getValue());
        }
        jsCallback(new JSONObject().put("states", states));
    }
}
