package com.dianping.networklog;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Logan, the network log: records are appended to one file per day (files/logan/yyyy-MM-dd), each
 * line "type<TAB>time<TAB>text". Sending days moves their files into files/logan/upload/env for
 * the uploader to pick up.
 */
public final class LoganStore {
    private static File dir;
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static {
        DAY.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    private LoganStore() {
    }

    /** Sets where the day files live; writes before init are dropped. */
    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        dir = new File(app.getFilesDir(), "logan");
        dir.mkdirs();
    }

    /** Appends one record of the given log type to today's file. */
    public static synchronized void write(String text, int type) {
        if (dir == null || text == null) {
            return;
        }
        long now = System.currentTimeMillis();
        File file = new File(dir, DAY.format(new Date(now)));
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((type + "\t" + now + "\t" + text.replace('\n', ' ') + "\n").getBytes(Charset.forName("UTF-8")));
        } catch (IOException ignored) {
            // the log must never break its caller
        }
    }

    /** Queues the files of the given days (yyyy-MM-dd) for upload under env; returns those queued. */
    public static synchronized List<File> queueForUpload(String[] days, String env) {
        List<File> queued = new ArrayList<>();
        if (dir == null || days == null) {
            return queued;
        }
        File target = new File(new File(dir, "upload"), env == null ? "default" : env);
        target.mkdirs();
        for (String day : days) {
            File file = new File(dir, day);
            File dest = new File(target, day);
            if (file.isFile() && file.renameTo(dest)) {
                queued.add(dest);
            }
        }
        return queued;
    }
}
