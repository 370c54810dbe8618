/*
 * Answers the JS bridge call dxsdk.saveFilePath with a JSON path that joins the IM client's media
 * directory for the given type with the file name from the given url. registerJsHandler must run
 * first so that pages can reach it, and innerExe checks the parameters and replies through
 * jsCallback or jsCallbackError.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.StringUtil;
import com.sankuai.xm.im.IMClient;
import org.json.JSONObject;

/**
 * 媒体文件缓存地址获取,可用于下载文件后的缓存地址参考
 */
public class GetMediaFileSavePathJsHandler extends BaseIMJsHandler {
    /**
     * Shared by both methods; when PatchProxy supports a call, the call is dispatched through it
     * instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void registerJsHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b7c7e014199d209da288c8998bf01ab8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b7c7e014199d209da288c8998bf01ab8");
        } else {
            // Binds the bridge method name to this class in JsHandlerFactory.
            JsHandlerFactory.registerJsHandler("dxsdk.saveFilePath", "dDwiZOonlOHEDHV/PoNjgYeTmXHkif9jQChcuK+bVA4Ocr33ApVm625NS7I4aa3zqeojiYoMAaSElipR8K4Ntg==", GetMediaFileSavePathJsHandler.class);
        }
    }

    @Override
    public void innerExe() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5b1bd1a0e5d59439440b8199762d9673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5b1bd1a0e5d59439440b8199762d9673");
            return;
        }
        // A missing or non-positive type, such as 0, is rejected before any path is built.
        int type = jsBean().e.optInt("type", 0);
        if (type <= 0) {
            jsCallbackError(ERROR_PARAM, "type param error");
            return;
        }
        // A missing url defaults to empty and is rejected the same way.
        String url = jsBean().e.optString("url", "");
        if (StringUtil.isEmpty(url)) {
            jsCallbackError(ERROR_PARAM, "url param error");
            return;
        }
        // the path is escaped so that characters from the url cannot break the JSON result
        jsCallback("{\"path\": " + JSONObject.quote(FileUtils.combinePath(IMClient.getInstance().getMediaDir(type), FileUtils.getFileName(url))) + "}");
    }
}
