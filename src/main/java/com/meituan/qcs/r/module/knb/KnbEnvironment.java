package com.meituan.qcs.r.module.knb;

/** The web container's environment: test (debug) or not, and the web pages' base URL. */
public final class KnbEnvironment {

    private static volatile boolean debug;

    private static volatile String webUrl;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static String getWebUrl() {
        return webUrl;
    }

    public static void setWebUrl(String url) {
        webUrl = url;
    }
}
