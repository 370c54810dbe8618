/*
 * Handles the web bridge call "dxsdk.cancelDownload". It reads a url from the call's parameters
 * and, if the IM client is initialized, asks the download manager to stop that download. It then
 * reports success back to the page. A missing or empty url is answered with a parameter error
 * instead.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.StringUtil;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.transfer.download.DownloadManager;
import com.sankuai.xm.im.utils.LogUtils2;

public class CancelDownloadJsHandler extends BaseIMJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void registerJsHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patched version runs and the
        // registration below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "774d72a86d808306722f3fb71de2b016", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "774d72a86d808306722f3fb71de2b016");
            return;
        }
        // Maps the bridge name to this class; the second argument is passed through unchanged.
        JsHandlerFactory.registerJsHandler("dxsdk.cancelDownload", "kh7h309SwxKDpM65YHku09krKAZ2pnxvCTE8jZuaraL1F9aQ+vN8f/5DGcJooXnKW6N6qBy2hszySZW4srJzZQ==", CancelDownloadJsHandler.class);
    }

    @Override // com.sankuai.xm.integration.knb.handler.BaseIMJsHandler
    public void innerExe() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6a55bb51f49b88ee435fd894ceacf346", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6a55bb51f49b88ee435fd894ceacf346");
            return;
        }
        // Defaults to "" so an absent key takes the same error path as an empty value.
        String url = jsBean().e.optString("url", "");
        if (StringUtil.isEmpty(url)) {
            jsCallbackError(ERROR_PARAM, "url param error");
            return;
        }
        LogUtils2.info("CancelDownloadJsHandler::innerExe url:" + url);
        IMClient client = IMClient.getInstance();
        Object[] stopArgs = {url};
        ChangeQuickRedirect clientRedirect = IMClient.changeQuickRedirect;
        // A patch registered on IMClient replaces both the initialization check and the stop call.
        if (PatchProxy.isSupport(stopArgs, client, clientRedirect, false, "39909643f0b6208b3bb1ccf921e99521", 4611686018427387904L)) {
            PatchProxy.accessDispatch(stopArgs, client, clientRedirect, false, "39909643f0b6208b3bb1ccf921e99521");
        } else if (!client.isUninitialized()) {
            // stop the running download only while the client is usable
            DownloadManager.getInstance().stop(url);
        }
        // Success is reported even when the client was uninitialized and nothing was stopped.
        jsCallback();
    }
}
