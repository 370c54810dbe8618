/*
 * Sends a message that a page built. After the init check it parses the message object with
 * KnbUtils.message and calls IMClient.sendMessage. That call's answer callback converts the sent
 * message back to JSON for the reply. Unlike the local insert handler, it does not set the status
 * or the sender itself.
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
 * dxsdk bridge handler "SEND_MESSAGE". Sends a message: args {message} -> {message} with its server id and time.
 */
public class SendMessageJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.SEND_MESSAGE, SendMessageJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        ImMessage m = KnbUtils.message(args().optJSONObject("message"));
        // Null covers both a missing message object and one that could not be parsed, and nothing
        // is sent in either case.
        if (m == null) {
            jsCallbackError(ERROR_PARAM, "message param error");
            return;
        }
        // The reply comes from the message the client delivers, so fields filled in during sending
        // show up there rather than the page's input.
        IMClient.getInstance().sendMessage(m, this.<ImMessage>answer(sent -> new JSONObject().put("message", KnbUtils.messageToJson(sent))));
    }
}
