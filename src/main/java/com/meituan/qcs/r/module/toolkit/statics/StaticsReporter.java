package com.meituan.qcs.r.module.toolkit.statics;

import com.meituan.qcs.logger.QcsLogger;

import java.util.Map;

/**
 * Reports page views, clicks and module events (bid = event id, cid = page id) to the statistics
 * service. Here the statistics service is the app log: each event is written as one line.
 */
public final class StaticsReporter {

    private static final String TAG = "StaticsReporter";

    private static void send(String type, Object pageKey, String bid, String cid, Map<String, Object> params) {
        QcsLogger.info(TAG, type + " page=" + pageKey + " bid=" + bid + " cid=" + cid + " params=" + params);
    }

    /** Starts the page's statistics session. */
    public static void init(Object pageKey) {
        send("pageInit", pageKey, "", "", null);
    }

    /** Binds the page's later events to it. */
    public static void attach(Object pageKey) {
        send("pageAttach", pageKey, "", "", null);
    }

    public static void report(Object pageKey, String bid, String cid) {
        send("click", pageKey, bid, cid, null);
    }

    public static void reportView(Object pageKey, String bid, String cid, Map<String, Object> params) {
        send("view", pageKey, bid, cid, params);
    }

    public static void reportClick(Object pageKey, String bid, String cid, Map<String, Object> params) {
        send("click", pageKey, bid, cid, params);
    }

    public static void moduleView(Object pageKey, String bid, String cid, Map<String, Object> params) {
        send("moduleView", pageKey, bid, cid, params);
    }

    public static void moduleClick(Object pageKey, String bid, String cid, Map<String, Object> params) {
        send("moduleClick", pageKey, bid, cid, params);
    }

    public static void reportMge(Object pageKey, String cid, Map<String, Object> params) {
        send("mge", pageKey, "", cid, params);
    }

    public static void reportMgeClick(Object pageKey, String cid, Map<String, Object> params) {
        send("mgeClick", pageKey, "", cid, params);
    }

    public static void reportEvent(Object pageKey, String bid, String cid, Map<String, Object> params) {
        send("event", pageKey, bid, cid, params);
    }

    public static void reportPageDuration(Object pageKey, String bid, String cid, Map<String, Object> params) {
        send("pageDuration", pageKey, bid, cid, params);
    }
}
