/*
 * Single-permission arrays in the form LocationUtils.checkPermissions takes.
 */
package com.meituan.android.common.locate.util;

public final class PermissionNames {
    public static final String[] FINE_LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};
    public static final String[] COARSE_LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION"};

    private PermissionNames() {
    }
}
