/*
 * Reports the IM client's login state to a page. After the init check it replies with isLogin and
 * status, both read from the shared client when the call is made.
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
 * dxsdk bridge handler "IS_LOGIN". -> {isLogin, status}.
 */
public class IsLoginJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.IS_LOGIN, IsLoginJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        // isLogin and status come from two separate reads of the client rather than one snapshot.
        jsCallback(new JSONObject().put("isLogin", IMClient.getInstance().isLogin())
                .put("status", IMClient.getInstance().getStatus()));
    }
}
