/*
 * Answers a JS bridge call with a JSON summary of the current EH session: its pattern, source,
 * skeleton settings and block parameter. The environment comes from BridgeResolver. When none
 * resolves, the call fails with 30009, and any exception while building the reply fails with
 * 30002.
 */
package com.sankuai.ehcore.bridge.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.tools.EHSession;
import com.sankuai.ehcore.tools.ErrorReporter;

import org.json.JSONObject;

public class EHGetInfoJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        try {
            ErrorReporter.log("");
            EHEnvironment ehEnvironment = BridgeResolver.resolve(this);
            if (ehEnvironment == null) {
                jsCallbackError(30009, "call exception");
                return;
            }
            EHSession session = ehEnvironment.getSession();
            JSONObject json = new JSONObject();
            String skeletonKey = session.skeletonKey;
            json.put("ehVersion", "");
            json.put("pattern", session.pattern);
            json.put("from", session.from);
            // showSkeleton is true unless the key is exactly the string "false", so a null or
            // absent key still reports true.
            json.put("showSkeleton", !"false".equals(skeletonKey));
            json.put("skeletonKey", skeletonKey);
            json.put("block", session.getParam("block"));
            jsCallback(json);
        } catch (Exception ignored) {
            jsCallbackError(30002, "show exception");
        }
    }
}
