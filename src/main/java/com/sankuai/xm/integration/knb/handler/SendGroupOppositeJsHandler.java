/*
 * Supplies channel 2 to the shared read-receipt base class. In answer it reports the received
 * group messages as read through IMClient.sendOpposite and replies with how many were handled.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.JsHandlerFactory;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.integration.knb.KNBConstants;

import org.json.JSONObject;

import java.util.List;

/**
 * dxsdk bridge handler "SEND_GROUP_OPPOSITE". Tells the sender these received group messages were read: args {uuids} -> {count}.
 */
public class SendGroupOppositeJsHandler extends OppositeJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.SEND_GROUP_OPPOSITE, SendGroupOppositeJsHandler.class);
    }

    @Override
    int channel() {
        return 2;
    }

    @Override
    void answer(List<String> uuids) throws Exception {
        int count = IMClient.getInstance().sendOpposite(2, uuids);
        // A negative count is treated as not logged in and is reported with the client's not-login
        // code instead of a count.
        if (count < 0) {
            jsCallbackError(IMClient.CODE_NOT_LOGIN, "not login");
            return;
        }
        jsCallback(new JSONObject().put("count", count));
    }
}
