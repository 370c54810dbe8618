package com.meituan.qcs.carrier;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Business log channel: each line is filed under a category and a tag and goes to the app log.
 * {@code report}/{@code logReport} lines are the ones meant for the carrier's report stream; they
 * are marked as such in the log.
 */
public class CarrierLogger {

    private static String tagOf(String category, String tag) {
        return "carrier." + category + "." + tag;
    }

    public static void log(String category, String tag, String msg) {
        QcsLogger.log(tagOf(category, tag), msg);
    }

    public static void record(String category, String tag, String msg) {
        QcsLogger.info(tagOf(category, tag), msg);
    }

    public static void report(String category, String tag, String msg) {
        QcsLogger.info(tagOf(category, tag), "[report] " + msg);
    }

    public static void logReport(String category, String tag, String msg, boolean report) {
        if (report) {
            report(category, tag, msg);
        } else {
            log(category, tag, msg);
        }
    }
}
