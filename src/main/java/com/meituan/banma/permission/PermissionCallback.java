/*
 * Receives a permission request's result. PermissionRequestImpl passes phase 0 and calls
 * onComplete after onGranted or onDenied.
 */
package com.meituan.banma.permission;

import java.util.List;

/** Result of a permission request. */
public interface PermissionCallback {
    void onGranted(int phase, List<String> approvedList);

    void onDenied(int phase, List<String> deniedList);

    void onComplete();
}
