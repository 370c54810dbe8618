/*
 * Sends again a message already stored on the device, looked up by its uuid. After the init check
 * it requires a non-empty uuid and calls IMClient.resendMessage with an answer callback. Once
 * sending completes, it replies with the message converted to JSON.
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
 * dxsdk bridge handler "RESEND_MESSAGE". Sends again an own message that did not go out: args {uuid} -> {message}.
 */
public class ResendMessageJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.RESEND_MESSAGE, ResendMessageJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        String uuid = args().optString("uuid", "");
        // A missing uuid defaults to the empty string and is rejected here, before the client is
        // asked.
        if (uuid.isEmpty()) {
            jsCallbackError(ERROR_PARAM, "uuid param error");
            return;
        }
        // The reply is built from the message the client delivers, converted by
        // KnbUtils.messageToJson into the same format the send handler returns.
        IMClient.getInstance().resendMessage(uuid, this.<ImMessage>answer(sent -> new JSONObject().put("message", KnbUtils.messageToJson(sent))));
    }
}
