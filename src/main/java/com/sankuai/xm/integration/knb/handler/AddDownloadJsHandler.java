/*
 * Bridge handler, registered under ADD_DOWNLOAD, that checks init, validates url and type, and
 * picks a target file inside the type's media folder. It then starts the download through
 * DownloadManager and answers with the chosen path as soon as the download is accepted, not when
 * it ends.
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * dxsdk bridge handler "ADD_DOWNLOAD". Downloads a message's media: args {url, type > 0, path?}; the file goes to path, which must lie in the type's media folder, or into that folder -> {path}. Progress comes as dxsdk.mediaDownload.
 */
public class AddDownloadJsHandler extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.ADD_DOWNLOAD, AddDownloadJsHandler.class);
    }

    @Override
    public void innerExe() throws Exception {
        if (!checkInit()) {
            return;
        }
        String url = args().optString("url", "");
        int type = args().optInt("type", 0);
        // A missing url or type reads as "" or 0 through the opt defaults, so both cases land
        // here.
        if (url.isEmpty() || type <= 0) {
            jsCallbackError(ERROR_PARAM, "url or type param error");
            return;
        }
        String path = args().optString("path", "");
        String mediaDir = IMClient.getInstance().getMediaDir(type);
        if (path.isEmpty()) {
            // With no path given, the file keeps the url's file name inside the media folder, and
            // this built path is not checked by isInDir.
            path = com.sankuai.xm.base.util.FileUtils.combinePath(mediaDir,
                    com.sankuai.xm.base.util.FileUtils.getFileName(url));
        } else if (!isInDir(mediaDir, path)) {
            jsCallbackError(ERROR_PARAM, "path param error");
            return;
        }
        // A false result from download is reported as the url already downloading, using the
        // parameter error code.
        if (!com.sankuai.xm.im.transfer.download.DownloadManager.getInstance().download(url, path)) {
            jsCallbackError(ERROR_PARAM, "url is downloading");
            return;
        }
        jsCallback(new JSONObject().put("path", path));
    }

    private static boolean isInDir(String dir, String path) {
        if (dir == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." segments, and the trailing separator stops a sibling
            // prefix from matching. With dir /data/media, /data/media/a.jpg passes,
            // /data/media2/a.jpg fails, and /data/media/../x.jpg fails.
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A null media folder, or a path that cannot be canonicalised, is rejected.
            return false;
        }
    }
}
