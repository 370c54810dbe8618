package com.meituan.passport.handler.exception;

import android.app.Activity;

/**
 * Handles an error of a passport request for a screen: handle() returns null when it took care of
 * the error, or the error to pass on. The base hands every error on.
 */
public class ExceptionHandler {
    protected final Activity activity;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    /** Told the URL of a verification page an error asks the user to open. */
    public interface ErrorCallback {
        void verify(String url);
    }

    public Throwable handle(Throwable throwable) {
        return throwable;
    }
}
