/*
 * Collects log lines and reports for the EH module: the log calls write straight to logcat, while
 * every report overload funnels through add into one shared queue capped at 100 entries, dropping
 * the oldest first. Readers take a snapshot with pending, so the queue can keep changing under
 * them. commonInfo and buildExtras build map fields a caller can attach to a report, and init sets
 * the context commonInfo prefers over the app context.
 */
package com.sankuai.ehcore.tools;

import android.content.Context;
import android.util.Log;

import com.sankuai.ehcore.EHCore;
import com.sankuai.ehcore.settings.EhSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Log and report sink of the EH module. Logs go to logcat; reports (errors and business events)
 * are kept in a bounded in-memory queue for the reporting channel to pick up.
 */
public final class ErrorReporter {
    private static final String TAG = "EHCore";
    /**
     * With 100 reports queued, adding the 101st evicts the oldest.
     */
    private static final int MAX_REPORTS = 100;
    /**
     * Guarded by its own monitor in add and pending; a LinkedList makes dropping the head cheap.
     */
    private static final LinkedList<Report> REPORTS = new LinkedList<>();
    private static Context context;

    private ErrorReporter() {
    }

    public static final class Report {
        public final String type;
        public final String category;
        public final Map<String, Object> data;
        public final long time;

        Report(String type, String category, Map<String, Object> data, long time) {
            this.type = type;
            this.category = category;
            this.data = data;
            this.time = time;
        }
    }

    public static final class ReportBuilder {
        public final Map<String, Object> data = new HashMap<>();

        public ReportBuilder put(String key, Object value) {
            data.put(key, value);
            return this;
        }

        public ReportBuilder putAll(Map<String, ?> values) {
            // A null map is ignored instead of throwing.
            if (values != null) {
                data.putAll(values);
            }
            return this;
        }
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null instead of failing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Throwable t) {
        Log.w(TAG, String.valueOf(t), t);
    }

    public static void report(Throwable t) {
        Map<String, Object> data = new HashMap<>();
        data.put("exception", String.valueOf(t));
        // An empty type and the category eh_error mark a module error; the stack trace goes only
        // to logcat, the queue keeps just the exception's text.
        add("", "eh_error", data, System.currentTimeMillis());
        Log.e(TAG, "report", t);
    }

    public static void reportError(Throwable t) {
        report(t);
    }

    public static void report(String msg) {
        Map<String, Object> data = new HashMap<>();
        data.put("msg", msg);
        add("", "eh_error", data, System.currentTimeMillis());
    }

    public static void report(String type, String category, Map<String, Object> data) {
        add(type, category, data, System.currentTimeMillis());
    }

    /** time is when the reported event started (for example the session's "at_eh_open" timing). */
    public static void report(String type, String category, Map<String, Object> data, long time) {
        add(type, category, data, time);
    }

    private static void add(String type, String category, Map<String, Object> data, long time) {
        synchronized (REPORTS) {
            // A null data map is replaced by an empty one.
            REPORTS.add(new Report(type, category, data == null ? new HashMap<String, Object>() : data, time));
            while (REPORTS.size() > MAX_REPORTS) {
                REPORTS.removeFirst();
            }
        }
    }

    /** Fields every report carries: module version, host package and version. */
    public static Map<String, Object> commonInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("ehVersion", EhSettings.version);
        EHCore.Config config = EHCore.getConfig();
        Context ctx = context != null ? context : EHCore.getAppContext();
        // Package name comes from the host config when set, else from the context, else empty; app
        // version is empty without a config.
        info.put("packageName", config != null ? config.getAppPackageName() : ctx != null ? ctx.getPackageName() : "");
        info.put("appVersion", config != null ? config.getAppVersion() : "");
        return info;
    }

    /** Session fields added to a report. */
    public static Map<String, Object> buildExtras(EHSession session) {
        Map<String, Object> extras = new HashMap<>();
        // A null session gives an empty map; fields are put even when their values are null.
        if (session != null) {
            extras.put("pattern", session.pattern);
            extras.put("from", session.from);
            extras.put("url", session.url);
        }
        return extras;
    }

    /** The queued reports, oldest first. */
    public static List<Report> pending() {
        synchronized (REPORTS) {
            // Copies under the lock so the caller can iterate while other threads keep adding.
            return new ArrayList<>(REPORTS);
        }
    }
}
