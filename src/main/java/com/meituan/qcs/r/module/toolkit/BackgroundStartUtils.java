package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may open a screen while in the background: from Android 10 on only with the
 * draw-over-other-apps permission.
 */
public final class BackgroundStartUtils {
    private BackgroundStartUtils() {
    }

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(context);
    }
}
