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
 * dxsdk bridge handler "SEND_PERSON_OPPOSITE". Tells the sender these received person messages were read: args {uuids} -> {count}.
 */
public class SendPersonOppositeJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.SEND_PERSON_OPPOSITE, SendPersonOppositeJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        JSONArray list = args().optJSONArray("uuids");
        if (list == null || list.length() == 0) {
            jsCallbackError(ERROR_PARAM, "uuids param error");
            return;
        }
        if (!IMClient.getInstance().isSupportOpposite(1)) {
            jsCallbackError(KNBConstants.ErrorCode.ERROR_CODE_10005, "opposite not supported");
            return;
        }
        List<String> uuids = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            uuids.add(list.optString(i));
        }
        int n = IMClient.getInstance().sendOpposite(1, uuids);
        if (n < 0) {
            jsCallbackError(IMClient.CODE_NOT_LOGIN, "not login");
            return;
        }
        jsCallback(new JSONObject().put("count", n));
    }
}
