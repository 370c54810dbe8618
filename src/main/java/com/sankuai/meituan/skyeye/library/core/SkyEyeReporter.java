package com.sankuai.meituan.skyeye.library.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Business-monitor reporter: one report is biz name, event name, sub-event key, an optional message
 * and extra fields. The monitor backend is a host not rebuilt here, so reports are logged and kept
 * (the last MAX_KEPT) for the app to read back.
 */
public final class SkyEyeReporter {
    private static final String TAG = "SkyEye";
    private static final int MAX_KEPT = 100;
    private static final List<String> reports = new ArrayList<>();

    private SkyEyeReporter() {
    }

    public static void report(String biz, String event, String subEvent, Map<String, Object> extra) {
        reportWithMessage(biz, event, subEvent, null, extra);
    }

    public static void reportWithMessage(String biz, String event, String subEvent, String message, Map<String, Object> extra) {
        String line = biz + "/" + event + "/" + subEvent + (message == null ? "" : " " + message) + (extra == null ? "" : " " + extra);
        synchronized (reports) {
            if (reports.size() == MAX_KEPT) {
                reports.remove(0);
            }
            reports.add(line);
        }
        Log.i(TAG, line);
    }

    /** The reports kept so far, oldest first, as "biz/event/subEvent [message] [extra]". */
    public static List<String> getReports() {
        synchronized (reports) {
            return Collections.unmodifiableList(new ArrayList<>(reports));
        }
    }
}
