/*
 * Logs errors with their throwable to logcat under the fixed XM tag.
 */
package com.sankuai.xm.log;

import android.util.Log;

/** The SDK's general log. */
public final class XmLog {
    private static final String TAG = "XM";

    private XmLog() {
    }

    public static void error(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }
}
