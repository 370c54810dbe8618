package com.sankuai.xm.log;

import android.content.Context;

import java.util.Date;

/** Where the SDK's log lines go besides logcat. */
public interface ILoganWriter {
    void init(String appKey, Context context);

    void writeLog(String logLevel, String tag, String message);

    void write(String logMsg);

    void sendLogs(String env, Date date);

    boolean isEnabled();
}
