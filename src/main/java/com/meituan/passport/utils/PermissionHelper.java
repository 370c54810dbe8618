package com.meituan.passport.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.RestrictTo;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless static helpers for runtime permissions, restricted to this library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PermissionHelper {

    /**
     * Read by every method's PatchProxy check; when the check reports support, that method's own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Checks whether the permission has been granted on the context
     *
     * @param context    The context
     * @param permission The permission to check
     * @return True if the permission has been granted, and false otherwise
     */
    public static boolean hasPermission(final Context context, final String permission) {
        // When a redirect is supported, the dispatched result is returned in place of the body
        // below.
        if (PatchProxy.isSupport(new Object[]{context, permission}, null, changeQuickRedirect, true, "9ccc3672275694691031c82d1b6b13b8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, changeQuickRedirect, true, "9ccc3672275694691031c82d1b6b13b8");
        }
        // A null context reports "not granted" instead of reaching checkSelfPermission.
        if (null == context) {
            return false;
        }
        // Only PERMISSION_GRANTED counts; any other status is treated as denied.
        final int permissionStatus = ContextCompat.checkSelfPermission(context, permission);
        return PackageManager.PERMISSION_GRANTED == permissionStatus;
    }

    /**
     * Verifies the permissions
     *
     * @param results The permission grant results
     * @return True if every permission has been granted, and false otherwise
     */
    public static boolean verifyPermissionResults(final int[] results) {
        if (PatchProxy.isSupport(new Object[]{results}, null, changeQuickRedirect, true, "6facab33f4b05ad6211b2a1f25b116c2", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{results}, null, changeQuickRedirect, true, "6facab33f4b05ad6211b2a1f25b116c2");
        }
        // An empty array, as delivered when a permission request is interrupted, counts as not
        // granted.
        if (null == results || results.length <= 0) {
            return false;
        }

        // Every entry must be granted; for example {GRANTED, DENIED} returns false on the second
        // entry.
        for (int result : results) {
            if (PackageManager.PERMISSION_GRANTED != result) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether the {@link Manifest.permission#READ_PHONE_STATE} permission
     * has been granted on the context
     *
     * @param context The context
     * @return True if the permission has been granted, and false otherwise
     */
    public static boolean hasPhoneStatePermission(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "823deb6bd010b4fe850581b37a9e2579", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "823deb6bd010b4fe850581b37a9e2579");
        }
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Requests the {@link Manifest.permission#READ_PHONE_STATE} permission
     *
     * @param fragment    The fragment to invoke {@code Fragment.requestPermissions(String[], int)}
     * @param requestCode The request code
     */
    public static void requestPhoneStatePermission(final Fragment fragment, final int requestCode) {
        // The request code is boxed for dispatch; the method returns right after, since there is
        // no result to pass back.
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode)}, null, changeQuickRedirect, true, "f2dfc0dd24403b2ef97634cd162c50bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode)}, null, changeQuickRedirect, true, "f2dfc0dd24403b2ef97634cd162c50bd");
            return;
        }
        // The fragment must be non-null; the outcome arrives in its onRequestPermissionsResult
        // with this request code.
        fragment.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
    }

    /**
     * Checks whether the {@link Manifest.permission#READ_SMS} permission
     * has been granted on the context
     *
     * @param context The context
     * @return True if the permission has been granted, and false otherwise
     */
    public static boolean hasSmsPermission(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b22d76544f8b8a56b69ef43272741756", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b22d76544f8b8a56b69ef43272741756");
        }
        // Returns exactly what hasPermission returns, including false for a null context.
        if (hasPermission(context, Manifest.permission.READ_SMS))
            return true;
        return false;
    }

    /**
     * Requests the {@link Manifest.permission#READ_SMS} permission
     *
     * @param fragment    The fragment to invoke {@code Fragment.requestPermissions(String[], int)}
     * @param requestCode The request code
     */
    public static void requestSmsPermission(final Fragment fragment, final int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode)}, null, changeQuickRedirect, true, "c63378c49eda2c94e0ba486d4c6b7007", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode)}, null, changeQuickRedirect, true, "c63378c49eda2c94e0ba486d4c6b7007");
            return;
        }
        fragment.requestPermissions(new String[]{Manifest.permission.READ_SMS}, requestCode);
    }
}
