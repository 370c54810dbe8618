/*
 * Singleton logger whose static helpers each pick one of five levels and call write. write drops
 * lines below the current level, turns null text into an empty string, prints to logcat, and, only
 * after start, passes the line to appenders in the order they were added. An appender added after
 * start is started at once; if that start fails, the error goes to logcat and the appender stays
 * in the list. If an appender throws inside start, started stays false, so the next call starts
 * the earlier appenders again.
 */
package com.meituan.qcs.logger;

import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's logger: each line goes to logcat and, once {@link #start()} ran, to every added
 * appender, when its level is at least the set level.
 */
public class QcsLogger {
    private static final QcsLogger INSTANCE = new QcsLogger();

    /**
     * Copy-on-write so write and flush can iterate while another thread adds an appender, without
     * a ConcurrentModificationException.
     */
    private final List<Appender> appenders = new CopyOnWriteArrayList<>();
    private volatile Level level = Level.DEBUG;
    private volatile boolean started;

    public static QcsLogger getInstance() {
        return INSTANCE;
    }

    public void addAppender(Appender appender) {
        // An appender equal to one already in the list is ignored, so it never receives the same
        // line twice.
        if (appender != null && !appenders.contains(appender)) {
            appenders.add(appender);
            if (started) {
                try {
                    appender.start();
                } catch (IOException e) {
                    Log.e("QcsLogger", "appender start failed", e);
                }
            }
        }
    }

    public void setLevel(Level level) {
        if (level != null) {
            this.level = level;
        }
    }

    public void start() throws IOException {
        if (started) {
            return;
        }
        for (Appender appender : appenders) {
            appender.start();
        }
        started = true;
    }

    public void flush() {
        for (Appender appender : appenders) {
            appender.flush();
        }
    }

    void write(Level lv, String tag, String msg, Throwable tr) {
        // Order follows the enum: TRACE, DEBUG, INFO, WARN, ERROR. Example: with level WARN, an
        // INFO call (ordinal 2 < 3) returns here and reaches neither logcat nor the appenders.
        if (lv.ordinal() < level.ordinal()) {
            return;
        }
        String text = msg == null ? "" : msg;
        switch (lv) {
            case TRACE:
                Log.v(tag, text, tr);
                break;
            case DEBUG:
                Log.d(tag, text, tr);
                break;
            case INFO:
                Log.i(tag, text, tr);
                break;
            case WARN:
                Log.w(tag, text, tr);
                break;
            // Only ERROR reaches this branch.
            default:
                Log.e(tag, text, tr);
                break;
        }
        // Before start, lines still reach logcat but are not kept for the appenders, so those
        // appenders never see them.
        if (started) {
            for (Appender appender : appenders) {
                appender.append(lv, tag, text, tr);
            }
        }
    }

    public static void debug(String tag, String msg) {
        INSTANCE.write(Level.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        INSTANCE.write(Level.DEBUG, tag, msg, tr);
    }

    /**
     * log and i are INFO-level aliases of info.
     */
    public static void log(String tag, String msg) {
        INSTANCE.write(Level.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        INSTANCE.write(Level.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        INSTANCE.write(Level.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        INSTANCE.write(Level.INFO, tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        INSTANCE.write(Level.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        INSTANCE.write(Level.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        INSTANCE.write(Level.ERROR, tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        INSTANCE.write(Level.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        INSTANCE.write(Level.ERROR, tag, msg, tr);
    }
}
