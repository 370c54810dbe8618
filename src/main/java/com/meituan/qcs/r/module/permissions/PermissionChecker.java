/*
 * Tells whether a runtime permission is granted through ContextCompat alone, with no Android
 * version check, unlike PermissionRequester.hasPermission.
 */
package com.meituan.qcs.r.module.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
