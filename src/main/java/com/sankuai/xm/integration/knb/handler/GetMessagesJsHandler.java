/*
 * Bridge handler for GET_MESSAGES. It checks init, builds the SessionId from the session object,
 * and reads the time bound and page size. It then fetches the messages synchronously from IMClient
 * and answers with them converted by KnbUtils.messagesToJson.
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
 * dxsdk bridge handler "GET_MESSAGES". Messages of a chat older than timeRange (0 = newest), at most limit (default 20): -> {messages}.
 */
public class GetMessagesJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.GET_MESSAGES, GetMessagesJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        // A session that is missing or not an object reaches KnbUtils.sessionId as null, and a
        // null id ends in the parameter error.
        SessionId id = KnbUtils.sessionId(args().optJSONObject("session"));
        if (id == null) {
            jsCallbackError(ERROR_PARAM, "session param error");
            return;
        }
        // The bound is read under the key KNBConstants.ParamKey.TIME_RANGE, and an absent key
        // gives 0.
        long before = args().optLong(KNBConstants.ParamKey.TIME_RANGE, 0);
        int limit = args().optInt("limit", 20);
        // An absent limit gives 20, but an explicit 0 or negative value is rejected rather than
        // clamped; for example, limit -5 returns the parameter error.
        if (limit <= 0) {
            jsCallbackError(ERROR_PARAM, "limit param error");
            return;
        }
        jsCallback(new JSONObject().put("messages", KnbUtils.messagesToJson(IMClient.getInstance().getMessages(id, before, limit))));
    }
}
