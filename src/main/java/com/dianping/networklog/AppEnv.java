package com.dianping.networklog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The network log's store: lines written per day, and the upload of a day's lines. No log server
 * is reachable here, so an upload reports STATUS_UPLOAD_FAIL for each day asked for.
 */
public final class AppEnv {
    public static final int STATUS_UPLOAD_SUCCESS = -103;
    public static final int STATUS_UPLOAD_FAIL = -104;
    private static final Map<String, List<String>> linesByDay = new HashMap<>();
    private static volatile LogCallback logCallback;

    private AppEnv() {
    }

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void write(String data, int type, String[] tags) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        StringBuilder line = new StringBuilder().append(type).append(' ');
        if (tags != null) {
            for (String tag : tags) {
                line.append('[').append(tag).append(']');
            }
        }
        line.append(' ').append(data);
        synchronized (linesByDay) {
            List<String> lines = linesByDay.get(day);
            if (lines == null) {
                lines = new ArrayList<>();
                linesByDay.put(day, lines);
            }
            lines.add(line.toString());
        }
    }

    /** Uploads the logs of the given days (yyyy-MM-dd) for the device uuid. */
    public static void uploadFiles(String[] days, String uuid) {
        LogCallback callback = logCallback;
        if (days == null || callback == null) {
            return;
        }
        for (String day : days) {
            callback.onLog(day, STATUS_UPLOAD_FAIL);
        }
    }

    public interface LogCallback {
        void onLog(String name, int status);
    }
}
