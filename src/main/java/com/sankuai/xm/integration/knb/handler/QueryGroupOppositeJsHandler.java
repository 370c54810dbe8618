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
 * dxsdk bridge handler "QUERY_GROUP_OPPOSITE". Read state of own group messages: args {uuids} -> {states: {uuid: 0 unknown / 1 unread / 2 read}}.
 */
public class QueryGroupOppositeJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.QUERY_GROUP_OPPOSITE, QueryGroupOppositeJsHandler.class);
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
        if (!IMClient.getInstance().isSupportOpposite(2)) {
            jsCallbackError(KNBConstants.ErrorCode.ERROR_CODE_10005, "opposite not supported");
            return;
        }
        List<String> uuids = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            uuids.add(list.optString(i));
        }
        JSONObject states = new JSONObject();
        for (Map.Entry<String, Integer> e : IMClient.getInstance().queryOpposite(2, uuids).entrySet()) {
            states.put(e.getKey(), e.getValue());
        }
        jsCallback(new JSONObject().put("states", states));
    }
}
