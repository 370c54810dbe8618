/*
 * Turns the second-stage answer for the still denied permissions into the listener callback for
 * PermissionChecker2. A true answer restarts the full check through checkPermissions when
 * showRationale was set, and otherwise reports onResult(true, missing). A false answer reports
 * onResult(false, missing). The missing list is rebuilt at callback time through the singleton's
 * hasPermission, so permissions granted in the meantime drop out.
 */
package com.meituan.qcs.r.module.homepage.permission.danger;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

// Receives whether a rationale can be shown for the still denied permissions.
public final class PermissionResultSubscriber extends Subscriber {
    public static ChangeQuickRedirect changeRedirect;
    public final ExceptionListener callback;
    public final PermissionChecker2 permissionChecker;
    public final String[] permissions;
    public final boolean showRationale;

    /**
     * Stores the arguments unchanged; permissions is the array already filtered to the missing
     * ones, and callback may be null.
     */
    public PermissionResultSubscriber(PermissionChecker2 permissionChecker2, boolean showRationale, String[] permissions, ExceptionListener exceptionListener) {
        this.permissionChecker = permissionChecker2;
        this.showRationale = showRationale;
        this.permissions = permissions;
        this.callback = exceptionListener;
    }

    /**
     * Checks against the singleton INSTANCE rather than the permissionChecker field. Keeps input
     * order and returns an empty list when all are now granted. Example: {CAMERA, RECORD_AUDIO}
     * with camera granted since returns [RECORD_AUDIO].
     */
    private List<String> collectDeniedPermissions(String[] permissions) {
        Object[] objArr = {permissions};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a3600f3503db04ef0b7f770c56f8aa93", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a3600f3503db04ef0b7f770c56f8aa93");
        }
        ArrayList deniedPermissions = new ArrayList();
        for (String permission : permissions) {
            if (!PermissionChecker2.InstanceHolder.INSTANCE.hasPermission(permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    @Override
    public final void onNext(Object obj) {
        Boolean bool = (Boolean) obj;
        Object[] objArr = {bool};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0d049f6a80d83d8cbdf28a956f0944fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0d049f6a80d83d8cbdf28a956f0944fb");
        } else if (bool.booleanValue()) {
            // With showRationale set, the flow re-enters checkPermissions with true, so each
            // further denial that still gets a true answer asks again.
            if (this.showRationale) {
                this.permissionChecker.checkPermissions(this.permissions, true, this.callback);
            } else if (this.callback != null) {
                this.callback.onResult(true, collectDeniedPermissions(this.permissions));
                QcsLogger.info("PermissionChecker", "deny permission,and can not show Rationale");
            } else {
                Sniffer.getInstance().reportError("qcs_r", "module_workbench_permission_path", "callback_null");
            }
            // Logged on every true answer, including after the re-check branch and the
            // null-callback report.
            QcsLogger.info("PermissionChecker", "deny permission,and can show Rationale");
        } else {
            if (this.callback != null) {
                this.callback.onResult(false, collectDeniedPermissions(this.permissions));
                QcsLogger.info("PermissionChecker", "deny permission,and can not show Rationale");
                return;
            }
            Sniffer.getInstance().reportError("qcs_r", "module_workbench_permission_path", "callback_null");
        }
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
    }
}
