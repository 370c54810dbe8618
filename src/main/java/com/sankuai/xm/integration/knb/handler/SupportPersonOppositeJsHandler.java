/*
 * Answers a page's bridge call with {"support": boolean}, taken from the IM client's
 * isSupportOpposite check for category 1. registerJsHandler binds this class to its method name in
 * the Titans factory; each later call runs innerExe, which needs the IM client to be initialised.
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
 * dxsdk bridge handler "IS_SUPPORT_PERSON_OPPOSITE". -> {support}: whether person chats have read receipts.
 */
public class SupportPersonOppositeJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.IS_SUPPORT_PERSON_OPPOSITE, SupportPersonOppositeJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        // When checkInit fails, the call ends here and no support answer is sent.
        if (!checkInit()) {
            return;
        }
        // The argument 1 is the category KnbUtils.category gives the user type name, and the
        // default that forward() routes to the person event.
        jsCallback(new JSONObject().put("support", IMClient.getInstance().isSupportOpposite(1)));
    }
}
