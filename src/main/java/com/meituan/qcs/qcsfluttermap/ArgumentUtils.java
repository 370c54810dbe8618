package com.meituan.qcs.qcsfluttermap;

/** Reads typed values out of Dart call arguments. */
public final class ArgumentUtils {
    private ArgumentUtils() {
    }

    /** A time in ms sent as a number or as digits; anything else is rejected. */
    public static long parseTime(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            return Long.parseLong(((String) value).trim());
        }
        throw new IllegalArgumentException("not a time: " + value);
    }
}
