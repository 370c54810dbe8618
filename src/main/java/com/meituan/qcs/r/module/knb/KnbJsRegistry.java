package com.meituan.qcs.r.module.knb;

import com.sankuai.meituan.android.knb.x;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The JS-bridge handlers web pages can call: the ServiceLoader table for BaseJsHandler (method
 * name -> handler class).
 */
public final class KnbJsRegistry implements x.JsRegistry {
    static final String JS_HANDLER_SERVICE = "com.dianping.titans.js.jshandler.BaseJsHandler";

    @Override
    public Map<String, String> getJsHandlers() {
        Map<String, String> handlers = ServiceLoader.getServiceMap().get(JS_HANDLER_SERVICE);
        return handlers == null ? new HashMap<String, String>() : handlers;
    }
}
