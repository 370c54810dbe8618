// Stand-in for the network SDK's global settings (long link, app id, channel, union id, whether
// the app is in the background). It only keeps them; no long link is opened.
package com.dianping.nvnetwork;

import android.content.Context;

public final class NVGlobal {
    private static boolean longLinkEnabled;
    private static boolean debug;
    private static Context context;
    private static int appId;
    private static String channel;
    private static UnionIdProvider unionIdProvider;
    private static volatile boolean backgroundMode;

    private NVGlobal() {
    }

    public static void setLongLinkEnabled(boolean enabled) {
        longLinkEnabled = enabled;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void init(Context ctx, int app, int source, String channelName, UnionIdProvider provider) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = app;
        channel = channelName;
        unionIdProvider = provider;
    }

    public static void setBackgroundMode(boolean background) {
        backgroundMode = background;
    }

    public static boolean isBackgroundMode() {
        return backgroundMode;
    }

    public static String unionId() {
        UnionIdProvider p = unionIdProvider;
        return p == null ? "" : p.getUnionId();
    }

    public static Context context() {
        return context;
    }

    /** The value of the SDK's identifying request header: the union id. */
    public static String headerValue() {
        return unionId();
    }

    public interface UnionIdProvider {
        String getUnionId();
    }
}
