package com.meituan.banma.shadow;

import android.util.Log;

/** Log lines of the shadow checks. */
public class ShadowLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
