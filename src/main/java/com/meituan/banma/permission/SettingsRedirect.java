/*
 * Implements the PermissionFallback actions on top of a PermissionHost: execute opens this app's
 * page in system settings through the host, and cancel ends the process. The host and request code
 * are fixed at construction, so the settings result goes to whichever Activity or Fragment the
 * host wraps, tagged with that code.
 */
package com.meituan.banma.permission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.meituan.banma.permission.helper.PermissionHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Sends the user to this app's system settings page, or exits the app.
 */
public final class SettingsRedirect implements PermissionFallback {
    /**
     * Shared static hook that every PatchProxy check in this class consults; when PatchProxy
     * reports support, the call is dispatched there and the method body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PermissionHost permissionHost;
    private int requestCode;

    public SettingsRedirect(@NonNull PermissionHost permissionHost, int requestCode) {
        Object[] params = {permissionHost, Integer.valueOf(requestCode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "cc6fe043bfc128ce54bb2d0fc45748ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "cc6fe043bfc128ce54bb2d0fc45748ab");
            return;
        }
        this.permissionHost = permissionHost;
        this.requestCode = requestCode;
    }

    @Override // com.meituan.banma.permission.PermissionFallback
    public final void execute() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "c6581cf4587918438fcf4568b0723beb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "c6581cf4587918438fcf4568b0723beb");
            return;
        }
        Context context = this.permissionHost.getContext();
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The details screen is chosen by a package: URI built from the running package name,
            // so it always opens this app's own page rather than another app's.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            this.permissionHost.startActivityForResult(intent, this.requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.setting_page_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override // com.meituan.banma.permission.PermissionFallback
    public final void cancel() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "18098bd5086d8e982a0c4b907ca96ff9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "18098bd5086d8e982a0c4b907ca96ff9");
        } else {
            // Ends the whole process with status 0, not just the current screen, so nothing after
            // this call runs.
            System.exit(0);
        }
    }
}
