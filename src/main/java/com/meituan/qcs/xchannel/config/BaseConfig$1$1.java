package com.meituan.qcs.xchannel.config;

import com.meituan.qcs.xchannel.util.XLog;

import org.json.JSONObject;

/** Applies one Horn payload to the config; a payload that is not a JSON object is logged and dropped. */
public final class BaseConfig$1$1 implements Runnable {
    public final BaseConfig$1 outer;
    public final String result;

    public BaseConfig$1$1(BaseConfig$1 callback, String result) {
        this.outer = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            outer.outer.apply(new JSONObject(result));
        } catch (Exception e) {
            XLog.writeNetworkLog("horn config unreadable: " + e.getMessage());
        }
    }
}
