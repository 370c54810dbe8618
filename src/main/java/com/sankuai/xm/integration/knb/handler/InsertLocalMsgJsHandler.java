/*
 * Stores a message on this device without sending it. It parses the message object with
 * KnbUtils.message and fills in the status and sender from the same JSON, with defaults. It then
 * passes the message to insertLocalMessage and replies with the stored result converted back to
 * JSON.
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
 * dxsdk bridge handler "INSERT_LOCAL_MESSAGE". Stores a message on this device only: args {message} -> {message}.
 */
public class InsertLocalMsgJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.INSERT_LOCAL_MESSAGE, InsertLocalMsgJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        ImMessage m = KnbUtils.message(args().optJSONObject("message"));
        // Null here covers both a missing message object and one that KnbUtils.message could not
        // parse.
        if (m == null) {
            jsCallbackError(ERROR_PARAM, "message param error");
            return;
        }
        // The status defaults to read and the sender to the current user's uid, so a page can
        // insert an already-read note of its own without giving either field.
        m.setMsgStatus(args().optJSONObject("message").optInt("status", ImMessage.STATUS_READ));
        m.setFromUid(args().optJSONObject("message").optLong("fromUid", IMClient.getInstance().getUid()));
        // The reply carries what insertLocalMessage returns, not the parsed input.
        jsCallback(new JSONObject().put("message", KnbUtils.messageToJson(IMClient.getInstance().insertLocalMessage(m))));
    }
}
