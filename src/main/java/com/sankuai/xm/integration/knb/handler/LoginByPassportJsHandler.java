/*
 * Signs in with an account name and a password. After the init check it requires both strings to
 * be non-empty and calls IMClient.connect. That call completes later, and the lambda given to
 * answer turns the uid it delivers into the reply. No reply is sent synchronously on success.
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
 * dxsdk bridge handler "LOGIN_PASSPORT". Signs in with passport and password: -> {uid}.
 */
public class LoginByPassportJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.LOGIN_PASSPORT, LoginByPassportJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        String passport = args().optString("passport", "");
        String password = args().optString("password", "");
        // Missing keys default to empty strings, so absent and empty values are rejected in the
        // same way.
        if (passport.isEmpty() || password.isEmpty()) {
            jsCallbackError(ERROR_PARAM, "passport or password param error");
            return;
        }
        // The Long type argument tells answer what connect delivers, and the page receives {uid}
        // only once the connection finishes.
        IMClient.getInstance().connect(passport, password, this.<Long>answer(uid -> new JSONObject().put("uid", uid)));
    }
}
