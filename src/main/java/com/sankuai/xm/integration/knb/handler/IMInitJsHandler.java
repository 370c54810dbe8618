/*
 * Starts the SDK from a page. It checks appId and the host context, turns the optional opposite
 * list of session type names into numeric categories, and calls IMClient.init. Unlike most
 * handlers here it does not call checkInit first, because it is the call that starts the SDK.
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
 * dxsdk bridge handler "INIT". Starts the SDK: args {appId > 0, opposite: [categories with read receipts]}.
 */
public class IMInitJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.INIT, IMInitJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        int appId = args().optInt("appId", 0);
        // A null context also fails here, and it is reported with the same appId message.
        if (appId <= 0 || context() == null) {
            jsCallbackError(ERROR_PARAM, "appId param error");
            return;
        }
        JSONArray opposite = args().optJSONArray("opposite");
        // A missing opposite array gives an empty categories array, so init still runs. An array
        // of three names gives three categories in the same order.
        int[] categories = new int[opposite == null ? 0 : opposite.length()];
        for (int i = 0; i < categories.length; i++) {
            categories[i] = KnbUtils.category(opposite.optString(i));
        }
        // The short cast keeps only the low 16 bits: an appId of 40000 reaches init as -25536.
        IMClient.getInstance().init(context(), (short) appId, categories);
        jsCallback(new JSONObject().put("appId", appId));
    }
}
