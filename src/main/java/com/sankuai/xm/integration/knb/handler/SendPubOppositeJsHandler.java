/*
 * Supplies channel 3 to the shared read-receipt base class. In answer it reports the received pub
 * messages as read through IMClient.sendOpposite and replies with the count.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.JsHandlerFactory;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.integration.knb.KNBConstants;

import org.json.JSONObject;

import java.util.List;

/**
 * dxsdk bridge handler "SEND_PUB_OPPOSITE". Tells the sender these received pub messages were read: args {uuids} -> {count}.
 */
public class SendPubOppositeJsHandler extends OppositeJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.SEND_PUB_OPPOSITE, SendPubOppositeJsHandler.class);
    }

    @Override
    int channel() {
        return 3;
    }

    @Override
    void answer(List<String> uuids) throws Exception {
        int count = IMClient.getInstance().sendOpposite(3, uuids);
        // A negative count is reported as the client's not-login error, while zero and above are
        // returned as the count.
        if (count < 0) {
            jsCallbackError(IMClient.CODE_NOT_LOGIN, "not login");
            return;
        }
        jsCallback(new JSONObject().put("count", count));
    }
}
