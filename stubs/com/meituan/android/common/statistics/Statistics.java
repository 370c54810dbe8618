// Stand-in for the statistics SDK: it keeps the app's environment, channel, uuid and the page
// views its lifecycle callbacks saw; no report leaves the device.
package com.meituan.android.common.statistics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Statistics {
    private static Context context;
    private static IEnvironment environment;
    private static int catAppId;
    private static String channelName = "";
    private static volatile String uuid = "";
    private static final List<String> pageViews = Collections.synchronizedList(new ArrayList<String>());

    private Statistics() {
    }

    public static synchronized void init(Context ctx, IEnvironment env) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        environment = env;
    }

    public static void initCatMonitor(int appId) {
        catAppId = appId;
    }

    public static void setDefaultChannelName(String name) {
        channelName = name == null ? "" : name;
    }

    public static void setUUID(String value) {
        uuid = value == null ? "" : value;
    }

    public static String getUUID() {
        return uuid;
    }

    static void onPageView(String page) {
        pageViews.add(page);
    }

    public static List<String> getPageViews() {
        return new ArrayList<>(pageViews);
    }
}
