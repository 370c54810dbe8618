package com.meituan.banma.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/** Permission checks of the base module. */
public final class PermissionManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** True when every permission of the list is granted to the app. */
    public static boolean hasPermissions(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
