/*
 * Sends debug lines straight to logcat under the caller's tag.
 */
package com.sankuai.xm.log;

import android.util.Log;

/** Tagged SDK log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
