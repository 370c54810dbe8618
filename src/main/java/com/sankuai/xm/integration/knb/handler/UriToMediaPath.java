/*
 * Turns a media uri from a page into a filesystem path. A file uri gives its own path; a content
 * uri gives the _data column of the first row that the app's content resolver returns. Any other
 * scheme, and any uri that resolves to no path, is answered with a parameter error.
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
 * dxsdk bridge handler "URI_TO_MEDIA_PATH". File path of a media uri: file:// gives its path, content:// the provider's _data column -> {path}.
 */
public class UriToMediaPath extends BaseIMJsHandler {

    public static void registerJsHandler() {
        JsHandlerFactory.registerJsHandler(KNBConstants.JsMethodName.URI_TO_MEDIA_PATH, UriToMediaPath.class);
    }

    @Override
    public void innerExe() throws Exception {
        String uri = args().optString("uri", "");
        // A null context is rejected here because the content branch needs its content resolver.
        if (uri.isEmpty() || context() == null) {
            jsCallbackError(ERROR_PARAM, "uri param error");
            return;
        }
        android.net.Uri u = android.net.Uri.parse(uri);
        String path = null;
        // The scheme must match exactly, lowercase included; http and any other scheme leave path
        // null.
        if ("file".equals(u.getScheme())) {
            path = u.getPath();
        } else if ("content".equals(u.getScheme())) {
            // try-with-resources closes the cursor and skips closing when query returns null; an
            // empty cursor leaves path null.
            try (android.database.Cursor c = context().getContentResolver().query(u, new String[]{"_data"}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    path = c.getString(0);
                }
            }
        }
        if (path == null || path.isEmpty()) {
            jsCallbackError(ERROR_PARAM, "uri can not resolve");
            return;
        }
        jsCallback(new JSONObject().put("path", path));
    }
}
