package com.meituan.android.common.locate.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats of the location SDK's log lines. */
public final class TimeFormats {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private TimeFormats() {
    }
}
