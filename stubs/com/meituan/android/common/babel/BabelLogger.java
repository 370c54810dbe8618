// Stand-in for the report SDK's (Babel) logger: keeps the logs handed to it in a bounded
// in-memory list (oldest dropped first) and writes them to the system log.
package com.meituan.android.common.babel;

import android.content.Context;

import com.meituan.android.common.kitefly.Log;

import java.util.ArrayList;
import java.util.List;

public class BabelLogger {
    private static final int MAX = 200;
    private static final List<Log> LOGS = new ArrayList<>();
    private static volatile Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void log(Log log) {
        synchronized (LOGS) {
            if (LOGS.size() == MAX) {
                LOGS.remove(0);
            }
            LOGS.add(log);
        }
        android.util.Log.d("Babel", log.tag + " " + log.optional);
    }

    /** A log of the given type with its details and fields. */
    public static void log(String type, String details, java.util.Map<String, Object> fields) {
        log(new Log.Builder(details).tag(type).optional(fields).build());
    }

    /** An error log: the same, with the field "error" set. */
    public static void logError(String type, String details, java.util.Map<String, Object> fields) {
        java.util.Map<String, Object> m = fields == null ? new java.util.HashMap<String, Object>() : new java.util.HashMap<>(fields);
        m.put("error", Boolean.TRUE);
        log(type, details, m);
    }

    public static List<Log> logs() {
        synchronized (LOGS) {
            return new ArrayList<>(LOGS);
        }
    }
}
