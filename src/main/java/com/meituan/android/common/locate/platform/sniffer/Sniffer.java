package com.meituan.android.common.locate.platform.sniffer;

import com.meituan.android.common.locate.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how system-API calls of each business ended: 0 = loaded from the system, 1 = served from
 * the cache, 2 = refused by the call limiter.
 */
public final class Sniffer {
    public static final int RESULT_LOADED = 0;
    public static final int RESULT_CACHED = 1;
    public static final int RESULT_LIMITED = 2;
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    private Sniffer() {
    }

    public static String describeResult(int result) {
        switch (result) {
            case RESULT_LOADED:
                return "loaded";
            case RESULT_CACHED:
                return "cached";
            case RESULT_LIMITED:
                return "limited";
            default:
                return "unknown(" + result + ")";
        }
    }

    public static void report(String bizKey, String methodCode, int result) {
        String key = bizKey + "/" + methodCode + "/" + describeResult(result);
        synchronized (COUNTS) {
            Integer n = COUNTS.get(key);
            COUNTS.put(key, n == null ? 1 : n + 1);
        }
        LogUtils.d("Sniffer " + key);
    }

    /** How often bizKey's methodCode calls ended with result. */
    public static int count(String bizKey, String methodCode, int result) {
        synchronized (COUNTS) {
            Integer n = COUNTS.get(bizKey + "/" + methodCode + "/" + describeResult(result));
            return n == null ? 0 : n;
        }
    }

    /** Counts one occurrence of the event. */
    public static void report(SnifferEvents.SnifferEvent event) {
        synchronized (COUNTS) {
            Integer n = COUNTS.get(event.key());
            COUNTS.put(event.key(), n == null ? 1 : n + 1);
        }
        LogUtils.d("Sniffer " + event.key());
    }

    /** How often the event (module/type) was counted. */
    public static int count(String eventKey) {
        synchronized (COUNTS) {
            Integer n = COUNTS.get(eventKey);
            return n == null ? 0 : n;
        }
    }

    /** Counts the event as a log line (key prefixed "log:"). */
    public static void log(SnifferEvents.SnifferEvent event) {
        report(new SnifferEvents.SnifferEvent("log:" + event.module, event.type));
    }

    /** Counts the event as an error (key prefixed "error:"). */
    public static void logError(SnifferEvents.SnifferEvent event) {
        report(new SnifferEvents.SnifferEvent("error:" + event.module, event.type));
    }

    /** Counts the event as a failure (key prefixed "fail:"). */
    public static void reportFailure(SnifferEvents.SnifferEvent event) {
        report(new SnifferEvents.SnifferEvent("fail:" + event.module, event.type));
    }
}
