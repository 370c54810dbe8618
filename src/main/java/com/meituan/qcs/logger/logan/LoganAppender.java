/*
 * Appends lines to files/logan/<yyyyMMdd>.log and switches to a new file when the local date
 * changes between calls. start opens today's file, and append reopens whenever there is no writer
 * or the day differs. Each line is prefixed with the app id, channel, version and the linker's
 * union and city ids, separated by pipes. All three Appender methods are synchronized, so lines
 * from different threads do not interleave. Write errors are logged to logcat and the line is
 * dropped, so append never throws.
 */
package com.meituan.qcs.logger.logan;

import android.content.Context;

import com.meituan.qcs.logger.Appender;
import com.meituan.qcs.logger.Level;
import com.meituan.qcs.logger.impl.LogHandlerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dianping.com.nvlinker.NVLinker;

/**
 * Appender of the Logan log store: writes each line, tagged with app id, channel, version,
 * user and city, to a per-day file under files/logan, for the log upload to pick up.
 */
public class LoganAppender implements Appender {
    /**
     * Optional: when it is null, append falls back to "LEVEL tag: msg", with no time, thread or
     * stack trace.
     */
    public LogHandlerImpl logHandler;

    private final Context context;
    private final int appId;
    private final String channel;
    private final String version;
    private final NVLinker.ILikner linker;
    private Writer writer;
    private String day;

    public LoganAppender(Context context, int appId, String channel, String version, NVLinker.ILikner linker) {
        this.context = context;
        this.appId = appId;
        this.channel = channel;
        this.version = version;
        this.linker = linker;
    }

    @Override
    public synchronized void start() throws IOException {
        openFor(today());
    }

    private String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private void openFor(String d) throws IOException {
        File dir = new File(context.getFilesDir(), "logan");
        // Throws only when the directory is absent and cannot be created; an existing directory
        // passes.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Closing the previous day's writer writes out its buffered text before the writer is
        // replaced.
        if (writer != null) {
            writer.close();
        }
        // Append mode keeps lines from earlier runs on the same day.
        writer = new OutputStreamWriter(new FileOutputStream(new File(dir, d + ".log"), true), StandardCharsets.UTF_8);
        day = d;
    }

    @Override
    public synchronized void append(Level level, String tag, String msg, Throwable tr) {
        try {
            String d = today();
            // A line that arrives after local midnight gets a new day string, so the old file
            // closes and the next day's file opens.
            if (writer == null || !d.equals(day)) {
                openFor(d);
            }
            String line = logHandler != null ? logHandler.format(System.currentTimeMillis(), level, tag, msg, tr)
                    : level + " " + tag + ": " + msg;
            // Without a linker, the user and city fields are empty but their pipes remain, so
            // every line keeps six fields.
            String user = linker == null ? "" : linker.getUnionID();
            String city = linker == null ? "" : linker.getCityID();
            writer.write(appId + "|" + channel + "|" + version + "|" + user + "|" + city + "|" + line + "\n");
        } catch (IOException e) {
            android.util.Log.e("LoganAppender", "write failed", e);
        }
    }

    @Override
    public synchronized void flush() {
        if (writer != null) {
            try {
                // The writer buffers, so lines reach the file only here or when the day rolls over
                // and the writer closes.
                writer.flush();
            } catch (IOException e) {
                android.util.Log.e("LoganAppender", "flush failed", e);
            }
        }
    }
}
