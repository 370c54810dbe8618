/*
 * Adapts a Context that may not be an Activity to PermissionHost, for callers with no screen to
 * own the permission request. It never reports a rationale and cannot receive activity results, so
 * startActivityForResult becomes a plain start. Its methods other than getContext and
 * shouldShowRationale first offer the call to PatchProxy.
 */
package com.meituan.banma.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContextPermissionHelper implements PermissionHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public ContextPermissionHelper(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "9a3c687e6b3196094baeae7578188740", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "9a3c687e6b3196094baeae7578188740");
        } else {
            this.context = context;
        }
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final Context getContext() {
        return this.context;
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final boolean shouldShowRationale(@NonNull String... permissions) {
        // No PatchProxy check here: without an Activity to show a rationale, the answer is false
        // for any permissions and any API level.
        return false;
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final void startActivity(Intent intent) {
        Object[] params = {intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4ff8d08358eb620ae104cf777e5f8bcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "4ff8d08358eb620ae104cf777e5f8bcc");
        } else {
            // Passes the intent unchanged; unlike startActivityForResult it adds no
            // FLAG_ACTIVITY_NEW_TASK, so a caller holding a non-Activity context must set that
            // flag itself.
            this.context.startActivity(intent);
        }
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final void startActivityForResult(Intent intent, int requestCode) {
        Object[] params = {intent, Integer.valueOf(requestCode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "49fb0bd31bde1ebc110485da155ebfd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "49fb0bd31bde1ebc110485da155ebfd6");
        } else {
            // A plain Context cannot receive results, so the request code is ignored
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            this.context.startActivity(intent);
        }
    }
}
