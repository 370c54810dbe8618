/*
 * Hands a JS page the response prefetched for a given url. It answers at once when the fetch has
 * finished; while the fetch is still pending, it answers later through a callback stored on the
 * ApiResult. exec looks the result up on the environment's EHApiFetcher and rejects a missing,
 * consumed or mismatched entry with 30010. callBack then delivers either the data or the stored
 * error message. The result is marked CONSUMED after delivery, so a second request for the same
 * url fails with "already consumed".
 */
package com.sankuai.ehcore.bridge.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.module.net.EHApiFetcher;
import com.sankuai.ehcore.module.net.EHApiFetcher.ApiResult;
import com.sankuai.ehcore.module.net.EHApiFetcher.ApiState;
import com.sankuai.ehcore.tools.EHSession;
import com.sankuai.ehcore.tools.ErrorReporter;

/**
 * JSBridge：eh.prefetchApi
 * 获取已预加载的响应
 */
public class EHPrefetchApiJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        try {
            ErrorReporter.log("eh.prefetchApi 调起");
            EHEnvironment ehEnvironment = BridgeResolver.resolve(this);
            if (ehEnvironment == null) {
                jsCallbackError(30009, "NO EH Environment");
                return;
            }
            // look up the prefetch result recorded for this url
            String url = jsBean().e.optString("url");
            ApiResult result = ehEnvironment.getApiFetcher().getResultByUrl(url);
            if (checkIfNullOrConsumed(result)) return;
            // The stored url must equal the requested string exactly; any difference is reported
            // as a mismatch instead of being served.
            if (!url.equals(result.url)) {
                jsCallbackError(30010, "url not match");
                return;
            }
            if (!result.pending) {
                callBack(result, ehEnvironment.getSession());
                return;
            }
            //如果还在pending状态，等待pending结束后再回调
            result.callback = () -> callBack(result, ehEnvironment.getSession());
            result.setState(result.state);
        } catch (Exception ignored) {
            jsCallbackError(30010, "api prefetch exception");
        }
    }

    private boolean checkIfNullOrConsumed(ApiResult result) {
        if (result == null) {
            jsCallbackError(30010, "no prefetch result found");
            return true;
        }
        if (result.state == ApiState.CONSUMED) {
            jsCallbackError(30010, "already consumed");
            return true;
        }
        return false;
    }

    /** Body of the wait-for-pending callback set in exec (PrefetchAction runs it). */
    static void _lambda$exec$33(EHPrefetchApiJsHandler handler, EHApiFetcher.FetchCallback result, EHEnvironment env) {
        handler.callBack((EHApiFetcher.ApiResult) result, env.getSession());
    }

    /**
     * Shared by the immediate path and the deferred pending callback, so both deliver and consume
     * a result the same way.
     */
    private void callBack(EHApiFetcher.ApiResult result, EHSession session) {
        // Checked again because this can run later from the pending callback, by which time the
        // shared result state may have changed.
        if (checkIfNullOrConsumed(result)) return;

        // A non-null "data" member counts as success and the whole stored object goes to JS, along
        // with a prefetch.api.load report timed from at_eh_open. Otherwise the stored errMsg
        // becomes the error text.
        if (!result.data.isNull("data")) {
            jsCallback(result.data);
            ErrorReporter.report("", "eh_report",
                    new ErrorReporter.ReportBuilder()
                            .put("name", "eh.report")
                            .put("event", "prefetch.api.load")
                            .put("url", result.url)
                            .put("pattern", session.pattern)
                            .putAll(ErrorReporter.commonInfo())
                            .data, session.getTiming("at_eh_open"));
        } else {
            jsCallbackError(30010, result.data.optString("errMsg"));
        }
        // Reached on both branches, so a prefetch that ended in error is consumed too and cannot
        // be requested again.
        result.setState(ApiState.CONSUMED);
    }

}
