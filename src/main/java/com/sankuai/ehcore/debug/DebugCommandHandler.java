package com.sankuai.ehcore.debug;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONObject;

/**
 * Debug commands sent through eh.report (method "debug"): params.cmd "bucket" with params.value
 * sets the A/B bucket override (-1 clears it), "forceDebug" with params.value turns the forced
 * debug flag on or off. Refused (30005) while debugging is not allowed.
 */
public final class DebugCommandHandler {
    private DebugCommandHandler() {
    }

    public static void handle(JSONObject args, BaseJsHandler handler) {
        JSONObject params = args == null ? null : args.optJSONObject("params");
        String cmd = params == null ? "" : params.optString("cmd");
        DebugSwitch sw = DebugSwitch.getInstance();
        if ("bucket".equals(cmd)) {
            if (sw.setBucket(params.optInt("value", -1))) {
                handler.jsCallback();
            } else {
                handler.jsCallbackError(30005, "debug not allowed");
            }
        } else if ("forceDebug".equals(cmd)) {
            if (!sw.isDebugAllowed() && params.optBoolean("value")) {
                handler.jsCallbackError(30005, "debug not allowed");
                return;
            }
            sw.setForceDebug(params.optBoolean("value"));
            handler.jsCallback();
        } else {
            handler.jsCallbackError(30009, "no valid params");
        }
    }
}
