/*
 * Asks PageTransitions to switch pages after a delay read from the call's arguments, with
 * animation on unless useAnimation is false, and passes the callback outcome back to JS. A
 * transition failure or a thrown exception reports 30004, and a missing environment reports 30009.
 */
package com.sankuai.ehcore.bridge.knb;

import android.os.Handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehcore.bridge.PageTransitions;
import com.sankuai.ehcore.module.core.EHEnvironment;

public class EnhanceTransCompleteJsHandler extends BaseJsHandler {
    private Handler mHandler = new Handler();

    @Override
    public void exec() {
        try {
            EHEnvironment ehEnvironment = BridgeResolver.resolve(this);
            if (ehEnvironment == null) {
                jsCallbackError(30009, "call exception");
                return;
            }
            // optInt yields 0 when the delay argument is absent or not numeric, and optBoolean
            // defaults animation to true.
            PageTransitions.transPageDelayed(ehEnvironment, jsBean().e.optInt(""), jsBean().e.optBoolean("useAnimation", true), new PageTransitions.Callback2<Void>() {
                @Override
                public void onSuccess(Void result) {
                    jsCallback();
                }

                @Override
                public void onFailure() {
                    jsCallbackError(30004, "trans exception");
                }
            });
        } catch (Exception ignored) {
            jsCallbackError(30004, "trans exception");
        }
    }
}
