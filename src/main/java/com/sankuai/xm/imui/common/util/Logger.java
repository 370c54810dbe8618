package com.sankuai.xm.imui.common.util;

import com.sankuai.xm.log.ExceptionHandler;

/** The chat UI's log, written to the SDK log. */
public final class Logger {
    private Logger() {
    }

    public static void info(String msg) {
        ExceptionHandler.d("IMUI", msg);
    }
}
