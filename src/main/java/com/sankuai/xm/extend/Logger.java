package com.sankuai.xm.extend;

/** Where the SDK's log goes. */
public interface Logger {
    void log(String level, String tag, String message);
}
