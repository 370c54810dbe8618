package com.sankuai.xm.log;

import com.sankuai.xm.extend.Logger;

/** The SDK's Logger: errors and everything else go to the SDK log file. */
public final class LogManager implements Logger {
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void log(String level, String tag, String message) {
        if ("E".equalsIgnoreCase(level) || "error".equalsIgnoreCase(level)) {
            ExceptionHandler.e(tag, message);
        } else {
            ExceptionHandler.d(tag, message);
        }
    }
}
