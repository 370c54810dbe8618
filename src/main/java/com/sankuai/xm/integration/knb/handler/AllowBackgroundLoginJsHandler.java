/*
 * Bridge handler for SET_ALLOW_BACKGROUND_LOGIN. After the init check it requires an allow key,
 * passes its boolean to IMClient, and answers through jsCallback with no data.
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
 * dxsdk bridge handler "SET_ALLOW_BACKGROUND_LOGIN". Whether the SDK may stay signed in while the app is in the background: args {allow}.
 */
public class AllowBackgroundLoginJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.SET_ALLOW_BACKGROUND_LOGIN, AllowBackgroundLoginJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        // has is checked first because optBoolean alone gives false for a missing key, which would
        // silently forbid background login.
        if (!args().has("allow")) {
            jsCallbackError(ERROR_PARAM, "allow param error");
            return;
        }
        // A value that is neither a boolean nor the text "true" or "false" still reads as false
        // here.
        IMClient.getInstance().setAllowBackgroundLogin(args().optBoolean("allow"));
        jsCallback();
    }
}
