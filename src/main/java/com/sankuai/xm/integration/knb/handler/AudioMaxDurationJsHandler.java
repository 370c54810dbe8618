/*
 * Bridge handler for RECORD_DURATION that stores the maximum recording length in the AudioHelper
 * singleton and echoes the accepted duration back to the page.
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
 * dxsdk bridge handler "RECORD_DURATION". Sets the longest voice recording: args {duration ms > 0}.
 */
public class AudioMaxDurationJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.RECORD_DURATION, AudioMaxDurationJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        // A missing or non-numeric duration becomes 0 and is rejected along with zero and negative
        // values.
        int duration = args().optInt("duration", 0);
        if (duration <= 0) {
            jsCallbackError(ERROR_PARAM, "duration param error");
            return;
        }
        // No checkInit runs first, so the limit can be set before the SDK is initialised.
        AudioHelper.getInstance().setMaxDuration(duration);
        jsCallback(new JSONObject().put("duration", duration));
    }
}
