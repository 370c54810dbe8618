/*
 * Routes log lines by level. An installed LogHandler takes every line at every level. Without one,
 * lines go to android.util.Log, and 'd' and 'i' lines are dropped unless debug mode is on. Each
 * public method converts its message or throwable to text and calls write.
 */
package com.meituan.banma.base.common.log;

import android.util.Log;

/**
 * Log lines of the base module. They go to the installed LogHandler, else to android.util.Log;
 * debug/info lines are only written in debug mode.
 */
public final class Logger2 {
    /**
     * Volatile so that a handler or mode set on one thread is seen by loggers on others.
     */
    private static volatile LogHandler handler;
    private static volatile boolean debug;

    public static void setLogHandler(LogHandler logHandler) {
        handler = logHandler;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    private static void write(char level, String tag, String msg) {
        // Reads the field once, so a concurrent setLogHandler(null) cannot null it between the
        // check and the call.
        LogHandler h = handler;
        if (h != null) {
            // The debug filter below does not apply here; the handler decides for itself.
            h.log(level, tag, msg);
            return;
        }
        if ((level == 'd' || level == 'i') && !debug) {
            return;
        }
        switch (level) {
            case 'e':
                Log.e(tag, msg);
                break;
            case 'w':
                Log.w(tag, msg);
                break;
            case 'i':
                Log.i(tag, msg);
                break;
            // Covers 'd' and any other level character.
            default:
                Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null" instead of failing.
        write('d', tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        write('i', tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        write('i', tag, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg) {
        write('i', tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        write('w', tag, String.valueOf(msg));
    }

    public static void warn(String tag, Throwable e) {
        write('w', tag, Log.getStackTraceString(e));
    }

    public static void error(String tag, String msg) {
        write('e', tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable e) {
        write('e', tag, Log.getStackTraceString(e));
    }

    public static void logError(String tag, String msg) {
        write('e', tag, String.valueOf(msg));
    }

    public static void logException(String tag, Throwable e) {
        write('e', tag, Log.getStackTraceString(e));
    }

    public static void logThrowable(String tag, Throwable e) {
        write('e', tag, Log.getStackTraceString(e));
    }
}
