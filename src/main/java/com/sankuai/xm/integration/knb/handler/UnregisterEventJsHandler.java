/*
 * Removes the calling page's subscriptions to one dxsdk event and answers with how many went. No
 * checkInit is done, because only the subscriber map in KnbUtils is touched, not the IM client.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.JsHandlerFactory;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.integration.knb.KNBConstants;
import com.sankuai.xm.integration.knb.utils.AudioHelper;
import com.sankuai.xm.integration.knb.utils.KnbUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * dxsdk bridge handler "UNREGISTER_DXSDK_EVENT". Ends this page's subscriptions to an event: args {event} -> {count}.
 */
public class UnregisterEventJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.UNREGISTER_DXSDK_EVENT, UnregisterEventJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        String event = args().optString("event", "");
        // A missing event key and an empty value are both rejected.
        if (event.isEmpty()) {
            jsCallbackError(ERROR_PARAM, "event param error");
            return;
        }
        // Entries are matched by this page's JsHost, so other pages keep their subscriptions to
        // the event; count 0 means none matched.
        jsCallback(new JSONObject().put("count", KnbUtils.unsubscribe(event, jsHost())));
    }
}
