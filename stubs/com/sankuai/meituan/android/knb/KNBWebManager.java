// Stand-in for the web container (KNB) set-up: init keeps the app's host config, white lists,
// JS-bridge performer, web scheme and handler table for the web pages the app opens.
package com.sankuai.meituan.android.knb;

import android.content.Context;

import com.dianping.titansadapter.a_2;

public final class KNBWebManager {
    public static String WXAppId;
    private static Context context;
    private static x.c_2 config;
    private static x.d whiteSet;
    private static a_2 performer;
    private static String packageName;
    private static int appId;
    private static x.SchemeConfig schemeConfig;
    private static x.JsRegistry jsRegistry;
    private static boolean debug;

    private KNBWebManager() {
    }

    public static synchronized void init(Context ctx, x.c_2 hostConfig, x.d whiteLists, a_2 jsbPerformer, String pkg, int catAppId,
                                         x.SchemeConfig scheme, x.JsRegistry registry) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = hostConfig;
        whiteSet = whiteLists;
        performer = jsbPerformer;
        packageName = pkg;
        appId = catAppId;
        schemeConfig = scheme;
        jsRegistry = registry;
        // The container's bridge table gets each handler the app names (classes not present are skipped).
        if (registry != null) {
            for (java.util.Map.Entry<String, String> entry : registry.getJsHandlers().entrySet()) {
                try {
                    com.dianping.titans.js.JsHandlerFactory.registerJsHandler(entry.getKey(), Class.forName(entry.getValue()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // not in this build
                }
            }
        }
    }

    public static void setDebug(boolean on) {
        debug = on && (config == null || config.a());
    }

    public static x.d getWhiteSet() {
        return whiteSet;
    }

    public static a_2 getPerformer() {
        return performer;
    }

    public static x.JsRegistry getJsRegistry() {
        return jsRegistry;
    }
}
