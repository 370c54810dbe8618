package com.meituan.qcs.carrier;

/**
 * Reports to the carrier stream: a text under a category and tag, or a number.
 */
public final class Carrier {
    private Carrier() {
    }

    public static void report(String category, String tag, String message) {
        CarrierLogger.report(category, tag, message);
    }

    public static void reportValue(String category, String tag, int value) {
        CarrierLogger.report(category, tag, String.valueOf(value));
    }
}
