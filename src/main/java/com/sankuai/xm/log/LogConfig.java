package com.sankuai.xm.log;

/** Whether the SDK's log also goes to logcat. */
public final class LogConfig {
    private static volatile boolean logcat;

    private LogConfig() {
    }

    public static boolean isLogcatEnabled() {
        return logcat;
    }

    public static void setLogcatEnabled(boolean enabled) {
        logcat = enabled;
    }
}
