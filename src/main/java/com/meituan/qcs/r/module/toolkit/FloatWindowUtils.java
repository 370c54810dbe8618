/*
 * Checks and requests the draw-over-other-apps permission. hasPermission answers true below
 * Android M, where no runtime grant exists, and openPermissionSetting opens the system page for
 * this package where the user grants it.
 */
package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The draw-over-other-apps permission the floating window needs.
 */
public final class FloatWindowUtils {
    private FloatWindowUtils() {
    }

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // Without NEW_TASK, a non-activity context could not start the settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
