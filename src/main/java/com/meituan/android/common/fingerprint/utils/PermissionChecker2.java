/*
 * Forwards to PermissionChecker.checkPermission, so a null context or a failing check gives false.
 */
package com.meituan.android.common.fingerprint.utils;

import android.content.Context;

public final class PermissionChecker2 {
    private PermissionChecker2() {
    }

    public static boolean hasPermission(String permission, Context context) {
        return PermissionChecker.checkPermission(permission, context);
    }
}
