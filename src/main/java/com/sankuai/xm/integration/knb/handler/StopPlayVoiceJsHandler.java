/*
 * Stops voice playback in the shared AudioHelper and replies under stopped with the value stopPlay
 * returns. It takes no arguments and has no init check, so it can be called at any time.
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
 * dxsdk bridge handler "STOP_PLAY_VOICE". Stops voice playback: -> {stopped}.
 */
public class StopPlayVoiceJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.STOP_PLAY_VOICE, StopPlayVoiceJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        // Whatever stopPlay reports is passed through unchanged.
        jsCallback(new JSONObject().put("stopped", AudioHelper.getInstance().stopPlay()));
    }
}
