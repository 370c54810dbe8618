/*
 * Bridge handler for SAVE_FOLDER_DIR. After the init check it validates type and answers with
 * IMClient's media folder for it, the same folder AddDownloadJsHandler keeps downloads in.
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
 * dxsdk bridge handler "SAVE_FOLDER_DIR". -> {path} of the media folder for args {type > 0}.
 */
public class GetMediaFolderJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.SAVE_FOLDER_DIR, GetMediaFolderJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        // A missing or non-numeric type defaults to 0, so it fails the positive check along with
        // zero and negative values.
        int type = args().optInt("type", 0);
        if (type <= 0) {
            jsCallbackError(ERROR_PARAM, "type param error");
            return;
        }
        // The folder string is passed on unchanged, and JSONObject.put with a null value removes
        // the key, so a null folder yields an object without path.
        jsCallback(new JSONObject().put("path", IMClient.getInstance().getMediaDir(type)));
    }
}
