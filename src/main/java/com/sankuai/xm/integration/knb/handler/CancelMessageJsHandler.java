/*
 * Bridge handler for CANCEL_MESSAGE that checks init and a non-empty uuid, then asks IMClient to
 * recall the message. The page is answered later through the answer callback, not before innerExe
 * returns.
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
 * dxsdk bridge handler "CANCEL_MESSAGE". Recalls an own sent message: args {uuid} -> {message}.
 */
public class CancelMessageJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.CANCEL_MESSAGE, CancelMessageJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        String uuid = args().optString("uuid", "");
        if (uuid.isEmpty()) {
            jsCallbackError(ERROR_PARAM, "uuid param error");
            return;
        }
        // On success the recalled message goes through KnbUtils.messageToJson under the key
        // message. On failure the SDK's own code and text reach the page unchanged, and a
        // conversion exception becomes 19000.
        IMClient.getInstance().cancelMessage(uuid, this.<ImMessage>answer(c -> new JSONObject().put("message", KnbUtils.messageToJson(c))));
    }
}
