/*
 * Plays a recorded voice file for a page. It checks that the path names an existing regular file,
 * hands the path to the shared AudioHelper, and reports error 10004 if playback does not start.
 * There is no init check, so it also works before the SDK has started.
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
 * dxsdk bridge handler "PLAY_VOICE". Plays a voice file: args {path}.
 */
public class PlayVoiceJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.PLAY_VOICE, PlayVoiceJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        String path = args().optString("path", "");
        // Directories and missing files both fail isFile and get the same parameter error as an
        // empty path.
        if (path.isEmpty() || !new java.io.File(path).isFile()) {
            jsCallbackError(ERROR_PARAM, "path param error");
            return;
        }
        // A false result from play ends the call with the playback error instead of a success
        // reply.
        if (!AudioHelper.getInstance().play(path)) {
            jsCallbackError(KNBConstants.ErrorCode.ERROR_CODE_10004, "play failed");
            return;
        }
        jsCallback();
    }
}
