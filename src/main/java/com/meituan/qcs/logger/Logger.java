package com.meituan.qcs.logger;

/** Short form of {@link QcsLogger#log(String, String)}. */
public class Logger {
    public static void log(String tag, String msg) {
        QcsLogger.log(tag, msg);
    }
}
