/*
 * Asks the platform whether this process holds a permission, treating any failure as not granted.
 */
package com.meituan.android.common.fingerprint.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    /** Whether the app holds the permission; false for a null context. */
    public static boolean checkPermission(String permission, Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Uses this process's own pid and uid, so the answer is for the running app itself.
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }
}
