/*
 * Starts a skeleton-screen preload through the resolved environment's activePreload for the url
 * passed from JS, failing with 30009 when no environment resolves.
 */
package com.sankuai.ehcore.bridge.knb;

import com.dianping.titans.js.jshandler.OpenSchemeJsHandler;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.tools.ErrorReporter;

public class EnhanceShowSkeletonJsHandler extends OpenSchemeJsHandler {

    @Override
    public void exec() {
        EHEnvironment ehEnvironments = BridgeResolver.resolve(this);
        if (ehEnvironments == null) {
            jsCallbackError(30009, "call exception");
            return;
        }
        ErrorReporter.log("主动调用骨架屏");
        String url = jsBean().e.optString("url");
        // No success reply is sent, and an exception thrown here is not caught by this method.
        ehEnvironments.activePreload(url);
    }
}
