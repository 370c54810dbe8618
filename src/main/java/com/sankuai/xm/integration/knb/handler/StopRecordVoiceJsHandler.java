/*
 * Ends the current voice recording. AudioHelper.stopRecord returns either null, answered with
 * error 10003, or an array that holds the file path and the duration, which are sent back to the
 * page. There is no init check.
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
 * dxsdk bridge handler "STOP_AUDIO_RECORD". Stops the voice recording: -> {path, duration}.
 */
public class StopRecordVoiceJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.STOP_AUDIO_RECORD, StopRecordVoiceJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        Object[] r = AudioHelper.getInstance().stopRecord();
        if (r == null) {
            jsCallbackError(KNBConstants.ErrorCode.ERROR_CODE_10003, "not recording");
            return;
        }
        // Index 0 goes out as path and index 1 as duration, each with the type AudioHelper gave
        // it.
        jsCallback(new JSONObject().put("path", r[0]).put("duration", r[1]));
    }
}
