/*
 * Moves the page transition by the step number passed from JS through PageTransitions.transPage,
 * replying success or 30003 from its callback. A missing environment gives 30009, and a thrown
 * exception gives 30003.
 */
package com.sankuai.ehcore.bridge.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehcore.bridge.PageTransitions;
import com.sankuai.ehcore.module.core.EHEnvironment;

public class EnhanceTransJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        try {
            EHEnvironment ehEnvironment = BridgeResolver.resolve(this);
            if (ehEnvironment == null) {
                jsCallbackError(30009, "call exception");
                return;
            }
            // A missing or non-numeric step reads as 0, because optInt falls back to zero.
            PageTransitions.transPage(ehEnvironment, jsBean().e.optInt("step"), new PageTransitions.Callback2<Void>() {
                @Override
                public void onSuccess(Void result) {
                    jsCallback();
                }

                @Override
                public void onFailure() {
                    jsCallbackError(30003, "trans exception");
                }
            });
        } catch (Exception ignored) {
            jsCallbackError(30003, "trans exception");
        }
    }
}
