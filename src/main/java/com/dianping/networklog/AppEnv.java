/*
 * Keeps log lines in memory, keyed by local day, and uploads one blob per requested day. Each blob
 * joins that day's file under files/logan with the day's in-memory lines. uploadFiles reads the
 * callback once and stores each day's bytes in ObjectStore under the name "logan" with key
 * uuid/day. It then tells the callback the day and its status. write and dayLog share linesByDay
 * and both lock on it.
 */
package com.dianping.networklog;

import com.meituan.android.singleton.ContextSingleton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.storage.ObjectStore;

/**
 * The network log's store: lines written per day, and the upload of a day's log (the Logan day
 * file files/logan/yyyyMMdd.log and the lines written here) to the log intake, which answers
 * STATUS_UPLOAD_SUCCESS or, when it refuses it (nothing logged that day), STATUS_UPLOAD_FAIL.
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
        // The key uses the default time zone and the same yyyy-MM-dd form that uploadFiles
        // receives.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Example: type 5, tags {"a","b"} and data "x" give "5 [a][b] x"; with null tags it is "5
        // x".
        StringBuilder line = new StringBuilder().append(type).append(' ');
        if (tags != null) {
            for (String tag : tags) {
                line.append('[').append(tag).append(']');
            }
        }
        line.append(' ').append(data);
        // The map and its lists are plain collections reached from any thread, so every access
        // holds this lock.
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
        // The volatile field is read once, so a concurrent setLogCallback cannot switch callbacks
        // mid-loop. With no callback, or null days, nothing is uploaded.
        LogCallback callback = logCallback;
        if (days == null || callback == null) {
            return;
        }
        for (String day : days) {
            // Each day gets its own status, so one failed day does not stop the later days;
            // exceptions other than these two still end the loop.
            int status = STATUS_UPLOAD_SUCCESS;
            try {
                ObjectStore.getInstance().put("logan", uuid + "/" + day, dayLog(day));
            } catch (ObjectStore.Refused | IOException e) {
                status = STATUS_UPLOAD_FAIL;
            }
            callback.onLog(day, status);
        }
    }

    private static byte[] dayLog(String day) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The file name drops the dashes, so day yyyy-MM-dd maps to yyyyMMdd.log; a missing file
        // just leaves the memory lines.
        File file = new File(new File(ContextSingleton.getInstance().getFilesDir(), "logan"), day.replace("-", "") + ".log");
        if (file.isFile()) {
            out.write(Files.readAllBytes(file.toPath()));
        }
        synchronized (linesByDay) {
            List<String> lines = linesByDay.get(day);
            // Lines stay in the map after an upload, so uploading the same day again sends them
            // again.
            for (int i = 0; lines != null && i < lines.size(); i++) {
                out.write((lines.get(i) + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    public interface LogCallback {
        void onLog(String name, int status);
    }
}
