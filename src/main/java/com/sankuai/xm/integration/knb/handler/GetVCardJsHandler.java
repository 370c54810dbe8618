/*
 * Looks up the name and avatar of a user or chat. It validates the id and the type, maps the type
 * name to a numeric category with KnbUtils.category, and asks the IM client for the card
 * asynchronously. The reply is built only when the card arrives.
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
 * dxsdk bridge handler "GET_VCARD". Business card: args {id > 0, type (session type name)} -> {id, name, avatar}.
 */
public class GetVCardJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.GET_VCARD, GetVCardJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        // A missing or non-numeric id falls back to 0, which the check below rejects.
        final long id = args().optLong("id", 0);
        // The type defaults to the user session type, and a negative category from
        // KnbUtils.category is rejected below.
        int type = KnbUtils.category(args().optString("type", KNBConstants.SessionType.USER));
        if (id <= 0 || type < 0) {
            jsCallbackError(ERROR_PARAM, "id or type param error");
            return;
        }
        // The card arrives as an array with the name at index 0 and the avatar at index 1. The id
        // is echoed from the request, which is why it is final for the lambda.
        IMClient.getInstance().getVCard(id, type, this.<String[]>answer(card -> new JSONObject().put("id", id).put("name", card[0]).put("avatar", card[1])));
    }
}
