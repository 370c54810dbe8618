/*
 * Ends the open-chat state for one session. It parses the session argument with
 * KnbUtils.sessionId, calls IMClient.leaveSession and replies with that call's result under left.
 * The session argument has the same shape as in the join handler.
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
 * dxsdk bridge handler "LEAVE_SESSION". Leaves the open chat: -> {left}.
 */
public class LeaveSessionJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.LEAVE_SESSION, LeaveSessionJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        SessionId id = KnbUtils.sessionId(args().optJSONObject("session"));
        // A missing or unparsable session is rejected before the client is touched.
        if (id == null) {
            jsCallbackError(ERROR_PARAM, "session param error");
            return;
        }
        // left is whatever leaveSession returns, passed straight through to the page.
        jsCallback(new JSONObject().put("left", IMClient.getInstance().leaveSession(id)));
    }
}
