/*
 * Keeps one process-wide LogHandler in a static field that callers replace with setLogger and read
 * with getLogger. Until it is replaced, the default handler discards every log, error and metrics
 * call.
 */
package com.meituan.qcs.android.map;

import android.support.annotation.NonNull;

import java.util.Map;

@Deprecated
public final class MapLogger {
    private static LogHandler logger = new LogHandler() {
        @Override
        public final void log(final String from, final String msg, final String time) {
        }

        @Override
        public final void logError(@NonNull final String from, @NonNull final Throwable throwable) {
        }

        @Override
        public final void logMetrics(@NonNull final String from, @NonNull final Map<String, Number> params) {
        }
    };

    @Deprecated
    public static void setLogger(final LogHandler logHandler) {
        // A null handler is ignored, so getLogger never returns null and the previous handler
        // stays in place.
        if (logHandler != null) {
            logger = logHandler;
        }
    }

    @Deprecated
    public static LogHandler getLogger() {
        return logger;
    }

    /**
     * Has an empty body: the flag is neither stored nor read anywhere in this class.
     */
    @Deprecated
    public static void setDebugEnabled(final boolean enabled) {
    }

    @Deprecated
    public interface LogHandler {
        void log(final String from, final String msg, final String time);

        void logError(@NonNull String from, @NonNull Throwable throwable);

        void logMetrics(@NonNull String from, @NonNull Map<String, Number> params);
    }
}
