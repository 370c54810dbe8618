/*
 * Holds one process-wide on/off flag, starting true, that callers set and read through two static
 * accessors.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public final class LogSwitch {

    public static ChangeQuickRedirect changeRedirect;
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        LogSwitch.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
