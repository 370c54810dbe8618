package com.meituan.snare;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

/** A crash handler registered with ExceptionHandlerManager. */
public abstract class ExceptionHandler {
    /** Decides whether this handler hears of an exception. */
    public interface Filter {
        boolean accept(int type, Thread thread, Throwable e, ExceptionHandler handler);
    }

    /** Builds the report fields handed with the event. */
    public interface Source {
        CrashReport createReport(ExceptionHandler handler);
    }

    public final Context context;
    public Filter filter;
    public Source source;
    public final AtomicInteger count = new AtomicInteger();

    public ExceptionHandler(Context context) {
        this.context = context;
    }

    public abstract void onException(ExceptionEvent event);
}
