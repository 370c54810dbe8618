/*
 * Bridge handler for RECORD_AMPLITUDE that reads the current amplitude from the AudioHelper
 * singleton, answering with data only while AudioHelper reports a recording.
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
 * dxsdk bridge handler "RECORD_AMPLITUDE". -> {amplitude} of the running recording.
 */
public class GetAudioAmplitudeJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.RECORD_AMPLITUDE, GetAudioAmplitudeJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        // The check comes first, so getAmplitude is never read when no recording runs, and the
        // page gets error 10003 instead. No checkInit runs here, so SDK initialisation is not
        // required.
        if (!AudioHelper.getInstance().isRecording()) {
            jsCallbackError(KNBConstants.ErrorCode.ERROR_CODE_10003, "not recording");
            return;
        }
        jsCallback(new JSONObject().put("amplitude", AudioHelper.getInstance().getAmplitude()));
    }
}
