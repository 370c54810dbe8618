package com.dianping.networklog;

import android.content.Context;

/**
 * The network log's record calls: each record is one line of the day's Logan file (see
 * {@link LoganStore}) with its log type, level and tags.
 */
public final class CrashReport {
    /** Whether state keys of the network log carry the ".rollover" suffix. */
    public static volatile boolean rolloverKeys;
    private static volatile Context context;

    private CrashReport() {
    }

    /** Told how the upload of a day's log went (name = the day, status code). */
    public interface LogCallback {
        void onLog(String name, int status);
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        LoganStore.init(context);
    }

    public static Context getContext() {
        return context;
    }

    public static void record(String text, int type) {
        LoganStore.write(text, type);
    }

    /** A record with level and tags: "<tags> L<level> text", the tags written as given. */
    public static void record(String text, int type, int level, String[] tags) {
        StringBuilder sb = new StringBuilder();
        if (tags != null) {
            for (String t : tags) {
                sb.append(t);
            }
        }
        LoganStore.write(sb.append(" L").append(level).append(' ').append(text).toString(), type);
    }

    /** A timed record: the text with its start and end time and the duration between. */
    public static void record(String text, int type, int level, String[] tags, long start, long end) {
        record(text + " start=" + start + " end=" + end + " duration=" + (end - start), type, level, tags);
    }

    /** Key/value strings (type 3). */
    public static void record(String[] keys, String value) {
        StringBuilder sb = new StringBuilder();
        if (keys != null) {
            for (String k : keys) {
                sb.append(k).append('=').append(value).append(';');
            }
        }
        LoganStore.write(sb.toString(), 3);
    }
}
