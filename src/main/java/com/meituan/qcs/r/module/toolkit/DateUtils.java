package com.meituan.qcs.r.module.toolkit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** Formats a time in milliseconds with a SimpleDateFormat pattern, in the device's time zone. */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
