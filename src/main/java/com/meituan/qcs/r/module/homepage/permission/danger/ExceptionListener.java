package com.meituan.qcs.r.module.homepage.permission.danger;

import java.util.List;

/**
 * Hears how a runtime permission check of PermissionChecker2 ended: all granted, or the
 * permissions still missing (with the flag the second request step reported).
 */
public interface ExceptionListener {
    void onGranted();

    void onResult(boolean canShowRationale, List<String> deniedPermissions);
}
