/*
 * Appends one line plus a newline, in UTF-8, to a per-day file in the type's log directory, making
 * the directory if needed. Returns false when the directory cannot be made or the write throws.
 */
package com.meituan.android.common.locate.log;

import android.content.Context;

import com.meituan.android.common.locate.log.model.LogModelHelper;
import com.meituan.android.common.locate.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Appends log lines to the day's file of a log type (yyyyMMdd.log). */
public final class LogFileWriter {
    private LogFileWriter() {
    }

    /**
     * Locks on the class, the same lock LogFileUploader holds while trimming or deleting a sent
     * file, so no line is appended in the middle of that step.
     */
    public static synchronized boolean write(Context context, String line, int type) {
        File dir = LogModelHelper.dirFor(context, type);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The day comes from the default time zone, so lines written just after midnight go to the
        // next day's file.
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log");
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            LogUtils.log(e);
            return false;
        }
    }
}
