/*
 * Runs PageTransitions.prefetch for the resolved EH environment and answers the JS call from its
 * callback: success on onSuccess, 30002 on onFailure. A missing environment fails with 30009, and
 * a thrown exception fails with 30002.
 */
package com.sankuai.ehcore.bridge.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehcore.bridge.PageTransitions;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.tools.ErrorReporter;

public class EnhanceShowJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        try {
            EHEnvironment ehEnvironment = BridgeResolver.resolve(this);
            if (ehEnvironment == null) {
                jsCallbackError(30009, "call exception");
                return;
            }
            PageTransitions.prefetch(ehEnvironment, new PageTransitions.Callback2<Void>() {
                @Override
                public void onSuccess(Void result) {
                    jsCallback();
                }

                @Override
                public void onFailure() {
                    jsCallbackError(30002, "show exception");
                }
            });
            // Logged only after prefetch has been started, so it is skipped when that call throws.
            ErrorReporter.log("EH Show 调起");
        } catch (Exception ignored) {
            jsCallbackError(30002, "show exception");
        }
    }
}
