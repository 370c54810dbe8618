/*
 * Does the same job for the support-library Fragment: every PermissionHost call is forwarded to
 * the wrapped Fragment, each guarded by a PatchProxy check that can send it to a registered
 * redirect. Because rationale checks and results go through the Fragment, its own onActivityResult
 * receives the outcome of a launched screen. The Fragment must be attached for getContext to
 * return a usable Context.
 */
package com.meituan.banma.permission.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SupportFragmentPermissionHelper implements PermissionHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The support-library Fragment being adapted; it is assigned only when the constructor call is
     * not redirected.
     */
    private Fragment fragment;

    public SupportFragmentPermissionHelper(Fragment fragment) {
        Object[] params = {fragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "fc70501e4645c0ca8f875b917d734dfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "fc70501e4645c0ca8f875b917d734dfe");
        } else {
            this.fragment = fragment;
        }
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final Context getContext() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Fragment.getContext gives the host's Context, which is null whenever the Fragment is not
        // attached.
        return PatchProxy.isSupport(params, this, redirect, false, "77e970f87c6a351192413d9f864c2e4d", 4611686018427387904L) ? (Context) PatchProxy.accessDispatch(params, this, redirect, false, "77e970f87c6a351192413d9f864c2e4d") : this.fragment.getContext();
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final boolean shouldShowRationale(@NonNull String... permissions) {
        Object[] params = {permissions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "79483f2e90f84f9ed657c144e83549cd", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "79483f2e90f84f9ed657c144e83549cd")).booleanValue();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            // Stops at the first permission that needs a rationale; none, or an empty array, gives
            // false.
            for (String permission : permissions) {
                if (this.fragment.shouldShowRequestPermissionRationale(permission)) {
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
        if (PatchProxy.isSupport(params, this, redirect, false, "61ee6873e128d344eeac4ec97262e7bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "61ee6873e128d344eeac4ec97262e7bc");
        } else {
            this.fragment.startActivity(intent);
        }
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final void startActivityForResult(Intent intent, int requestCode) {
        Object[] params = {intent, Integer.valueOf(requestCode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "aea3c558337aaa6c21a066c98dfd1d58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "aea3c558337aaa6c21a066c98dfd1d58");
        } else {
            // The support Fragment delivers the result to its own onActivityResult with this
            // request code.
            this.fragment.startActivityForResult(intent, requestCode);
        }
    }
}
