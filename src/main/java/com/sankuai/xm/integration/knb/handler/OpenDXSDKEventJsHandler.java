/*
 * Turns SDK event delivery to pages on or off through KnbUtils.setEventsOpen and echoes the flag
 * it set. It skips the init check, so a page can change the switch before the SDK has started.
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
 * dxsdk bridge handler "OPEN_DXSDK_EVENT". Opens or closes event delivery to the pages: args {open}.
 */
public class OpenDXSDKEventJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.OPEN_DXSDK_EVENT, OpenDXSDKEventJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        // Leaving out open turns delivery on. A value that JSON cannot read as a boolean also
        // falls back to true.
        boolean open = args().optBoolean("open", true);
        KnbUtils.setEventsOpen(open);
        jsCallback(new JSONObject().put("open", open));
    }
}
