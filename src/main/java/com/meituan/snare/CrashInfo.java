package com.meituan.snare;

import android.content.Context;

/**
 * One caught crash: the app context and the process it happened in.
 */
public class CrashInfo {
    public final Context context;
    public final String processName;

    public CrashInfo(Context context, String processName) {
        this.context = context;
        this.processName = processName;
    }
}
