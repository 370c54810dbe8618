package com.meituan.android.yoda.model;

import android.util.Log;

/**
 * Reports a client-side error of a yoda step (what went wrong, on which page, with which data).
 */
public class ErrorReporter {
    private static final String TAG = "YodaError";
    private String lastReport;

    public void report(String what, Object page, String data) {
        lastReport = what + " @" + (page == null ? "-" : page.getClass().getSimpleName()) + ": " + data;
        Log.w(TAG, lastReport);
    }

    public String getLastReport() {
        return lastReport;
    }

    /** The one reporter of the process. */
    public static final class Holder {
        private static final ErrorReporter INSTANCE = new ErrorReporter();

        private Holder() {
        }

        public static ErrorReporter getInstance() {
            return INSTANCE;
        }
    }
}
