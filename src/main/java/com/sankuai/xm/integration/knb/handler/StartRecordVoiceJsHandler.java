/*
 * Starts recording voice to a new file. After the init check it builds a path in the folder that
 * getMediaDir returns for 2. The file is named after the current time in milliseconds with an .amr
 * extension, and AudioHelper is asked to start recording there. The page gets the path back right
 * away.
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
 * dxsdk bridge handler "START_AUDIO_RECORD". Starts a voice recording into the audio folder: -> {path}.
 */
public class StartRecordVoiceJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.START_AUDIO_RECORD, StartRecordVoiceJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        // At 1234567 ms the file is named 1234567.amr, so two starts within the same millisecond
        // produce the same name.
        String path = com.sankuai.xm.base.util.FileUtils.combinePath(IMClient.getInstance().getMediaDir(2),
                System.currentTimeMillis() + ".amr");
        // If recording does not start, error 10003 is sent and the path is not returned.
        if (!AudioHelper.getInstance().startRecord(path)) {
            jsCallbackError(KNBConstants.ErrorCode.ERROR_CODE_10003, "record failed");
            return;
        }
        jsCallback(new JSONObject().put("path", path));
    }
}
