/*
 * Signs in with a numeric uid and a token. After the init check it validates both and calls
 * IMClient.connect with an answer callback, so the reply arrives only when the connection
 * completes.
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
 * dxsdk bridge handler "LOGIN_UID". Signs in with uid and token: -> {uid}.
 */
public class LoginByUidJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.LOGIN_UID, LoginByUidJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        long uid = args().optLong("uid", 0);
        String token = args().optString("token", "");
        // A uid of 0 or below is rejected, and this includes one that is missing or not a number.
        // An absent or empty token is rejected too.
        if (uid <= 0 || token.isEmpty()) {
            jsCallbackError(ERROR_PARAM, "uid or token param error");
            return;
        }
        // The uid in the reply is the one connect delivers, not the one read from the arguments.
        IMClient.getInstance().connect(uid, token, this.<Long>answer(u -> new JSONObject().put("uid", u)));
    }
}
