/*
 * Overwrites the content and extension of a message the IM client already stores, then answers
 * with the result as message JSON. KnbUtils.message parses the page's object, the stored message
 * is looked up by uuid, and only those two fields move across before updateLocalMessage saves it.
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
 * dxsdk bridge handler "UPDATE_LOCAL_MESSAGE". Changes a stored message's content or extension: args {message with uuid}.
 */
public class UpdateLocalMsgJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.UPDATE_LOCAL_MESSAGE, UpdateLocalMsgJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        ImMessage m = KnbUtils.message(args().optJSONObject("message"));
        // Null here means type or chatId was missing or invalid, although only the uuid is used
        // for the lookup.
        if (m == null) {
            jsCallbackError(ERROR_PARAM, "message param error");
            return;
        }
        ImMessage old = IMClient.getInstance().getMessage(m.getMsgUuid());
        if (old == null) {
            jsCallbackError(IMClient.CODE_NOT_FOUND, "message not found");
            return;
        }
        ImMessage updated = old.copy();
        updated.setContent(m.getContent());
        // KnbUtils.message fills an absent content or extension with an empty string, so omitting
        // either one clears it.
        updated.setExtension(m.getExtension());
        IMClient.getInstance().updateLocalMessage(updated);
        jsCallback(new JSONObject().put("message", KnbUtils.messageToJson(updated)));
    }
}
