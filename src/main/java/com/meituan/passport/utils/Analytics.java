package com.meituan.passport.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Passport's statistics events: a view or click with its event id (bid) on a page (cid). The
 * statistics service is a host not rebuilt here, so events are logged and kept (last MAX_KEPT).
 */
public final class Analytics {
    private static final String TAG = "PassportAnalytics";
    private static final int MAX_KEPT = 100;
    private static final List<String> events = new ArrayList<>();

    private Analytics() {
    }

    /** A click event from the given page owner (fragment or activity). */
    public static void report(Object owner, String bid, String cid) {
        record("click", owner, bid, cid, null);
    }

    public static void reportWithParams(Object owner, String bid, String cid, Map<String, Object> params) {
        record("click", owner, bid, cid, params);
    }

    public static void reportClick(Object owner, String bid, String cid) {
        record("click", owner, bid, cid, null);
    }

    public static void reportView(Object owner, String bid, String cid) {
        record("view", owner, bid, cid, null);
    }

    /** The events kept so far, oldest first, as "kind bid cid [params]". */
    public static List<String> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    private static void record(String kind, Object owner, String bid, String cid, Map<String, Object> params) {
        String line = kind + " " + bid + " " + cid + (params == null ? "" : " " + params);
        synchronized (events) {
            if (events.size() == MAX_KEPT) {
                events.remove(0);
            }
            events.add(line);
        }
        Log.i(TAG, line + (owner == null ? "" : " @" + owner.getClass().getSimpleName()));
    }
}
