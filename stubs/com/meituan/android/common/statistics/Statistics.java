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

    private static volatile boolean mockEnabled;
    private static volatile android.net.Uri mockUri;

    private Statistics() {
    }

    /** Reports go to the registered mock server while mock is on. */
    public static void enableMock() {
        mockEnabled = true;
    }

    public static void disableMock() {
        mockEnabled = false;
    }

    public static void setMockUri(android.net.Uri uri) {
        mockUri = uri;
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

    private static final java.util.Map<String, Channel> channels = new java.util.HashMap<>();

    /** The named report channel (kept per name). */
    public static synchronized Channel getChannel(String name) {
        Channel channel = channels.get(name);
        if (channel == null) {
            channel = new Channel(name);
            channels.put(name, channel);
        }
        return channel;
    }

    /** A report channel: keeps each event as "kind bid cid" in order. */
    public static final class Channel {
        private final String name;
        private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        Channel(String name) {
            this.name = name;
        }

        public void writeModelClick(String pageKey, String bid, java.util.Map<String, Object> labs, String cid) {
            events.add("click " + bid + " " + cid);
        }

        public void writeModelView(String pageKey, String bid, java.util.Map<String, Object> labs, String cid) {
            events.add("view " + bid + " " + cid);
        }

        public void writeSystemCheck(String pageKey, String bid, java.util.Map<String, Object> labs, String cid) {
            events.add("check " + bid + " " + cid);
        }

        public List<String> getEvents() {
            return new ArrayList<>(events);
        }
    }
}
