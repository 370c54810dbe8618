package com.meituan.rtmp.utils;

import com.meituan.rtmp.base.Logger2;

/** Log lines of the RTMP pipeline. */
public final class LogUtils2 {
    public static void log(String msg) {
        Logger2.log(msg);
    }
}
