/*
 * Adapts an Activity to the PermissionHost interface so permission code can check rationale and
 * launch screens without knowing what kind of host it has. Each call is forwarded to the wrapped
 * Activity after a PatchProxy check that can send the call to a registered redirect instead.
 * getContext skips that check and returns the Activity itself.
 */
package com.meituan.banma.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityPermissionHelper implements PermissionHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped Activity, assigned once in the constructor; it stays null if the constructor
     * call is redirected.
     */
    private Activity activity;

    public ActivityPermissionHelper(Activity activity) {
        Object[] params = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "c29fbb78339affb69e5dfd7b86e00b7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "c29fbb78339affb69e5dfd7b86e00b7f");
        } else {
            this.activity = activity;
        }
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final Context getContext() {
        return this.activity;
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final boolean shouldShowRationale(@NonNull String... permissions) {
        Object[] params = {permissions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "e78f2d157c1be661fdb843a97457c843", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "e78f2d157c1be661fdb843a97457c843")).booleanValue();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            // Returns true as soon as any one permission needs a rationale: for two permissions
            // where only the second reports one, the loop returns true on its second pass. An
            // empty array yields false.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final void startActivity(Intent intent) {
        Object[] params = {intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "97debff8f548b1b1eecb009507ce346e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "97debff8f548b1b1eecb009507ce346e");
        } else {
            this.activity.startActivity(intent);
        }
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final void startActivityForResult(Intent intent, int requestCode) {
        Object[] params = {intent, Integer.valueOf(requestCode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b27335158170dbfe7b6560b6f6cf39e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "b27335158170dbfe7b6560b6f6cf39e7");
        } else {
            // The result comes back to this Activity's onActivityResult with the same request
            // code.
            this.activity.startActivityForResult(intent, requestCode);
        }
    }
}
