/*
 * Subscribes the calling page to one named SDK event. It accepts only names that start with the
 * SDK namespace followed by a dot. It then records the name together with jsBean().f and the host
 * through KnbUtils.subscribe, so later events can be pushed to that page. There is no init check,
 * so pages can subscribe before the SDK has started.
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
 * dxsdk bridge handler "REGISTER_DXSDK_EVENT". Subscribes this page to an SDK event: args {event}; later events arrive on this call's callback.
 */
public class RegisterEventJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.REGISTER_DXSDK_EVENT, RegisterEventJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        String event = args().optString("event", "");
        // For a namespace N, the name N.msg passes, while N alone, msg alone, or an empty or
        // missing name fails.
        if (!event.startsWith(KNBConstants.JS_NAMESPACE_DXSDK + ".")) {
            jsCallbackError(ERROR_PARAM, "event param error");
            return;
        }
        KnbUtils.subscribe(event, jsBean().f, jsHost());
        // The immediate reply only echoes the accepted event name.
        jsCallback(new JSONObject().put("event", event));
    }
}
