package com.meituan.passport.utils;

/**
 * Passport's log line: where, what, and the outcome.
 */
public final class PassportLog {
    private PassportLog() {
    }

    public static void log(String where, String what, String outcome) {
        LogUtils.log(where, what, outcome);
    }
}
