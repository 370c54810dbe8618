package com.meituan.snare;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Catches uncaught Java exceptions of the process once installed and tells each listener, then
 * hands the exception on to the handler that was in place before.
 */
public class SnareInitializer {
    private static final SnareInitializer INSTANCE = new SnareInitializer();

    private final List<ExceptionListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private boolean installed;

    public static SnareInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized SnareInitializer init(Context ctx, Object config) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            TombstoneManager.getInstance().setDirectory(new java.io.File(context.getFilesDir(), "tombstone"));
        }
        if (!installed) {
            installed = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                dispatch(t.getName(), true, true);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            });
        }
        return this;
    }

    /** Adds a listener; the first one installs the catcher if init has not run yet. */
    public void addListener(ExceptionListener listener) {
        if (!installed) {
            init(null, null);
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ExceptionListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener of one exception. */
    public void dispatch(String thread, boolean isCrash, boolean isJavaCrash) {
        for (ExceptionListener l : listeners) {
            try {
                l.onException(thread, isCrash, isJavaCrash);
            } catch (Throwable ignored) {
                // one failing listener must not keep the others from hearing of the crash
            }
        }
    }
}
