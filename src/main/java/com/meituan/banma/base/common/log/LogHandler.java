package com.meituan.banma.base.common.log;

/** Where the base module's log lines go when the host installs one (level: 'd','i','w','e'). */
public interface LogHandler {
    void log(char level, String tag, String msg);
}
