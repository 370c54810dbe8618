/*
 * Adapts a framework android.app.Fragment to PermissionHost, forwarding each call to the Fragment
 * so that rationale checks and activity results belong to that Fragment rather than its Activity.
 * Each method first offers the call to PatchProxy and runs its own body only when no redirect
 * handles it. The Context it hands out is the Fragment's Activity, so it depends on the Fragment
 * being attached.
 */
package com.meituan.banma.permission.helper;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentPermissionHelper implements PermissionHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Fragment fragment;

    public FragmentPermissionHelper(Fragment fragment) {
        Object[] params = {fragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "22ab6c77576fbb7e66ee8be8dda5f43e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "22ab6c77576fbb7e66ee8be8dda5f43e");
        } else {
            this.fragment = fragment;
        }
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final Context getContext() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // getActivity returns null while the Fragment is not attached, so callers get null before
        // attach or after detach.
        return PatchProxy.isSupport(params, this, redirect, false, "f59b34402267d5d5bdc103920f231613", 4611686018427387904L) ? (Context) PatchProxy.accessDispatch(params, this, redirect, false, "f59b34402267d5d5bdc103920f231613") : this.fragment.getActivity();
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final boolean shouldShowRationale(@NonNull String... permissions) {
        Object[] params = {permissions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a00efac1dd2c8b499bb917b41c18e10b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "a00efac1dd2c8b499bb917b41c18e10b")).booleanValue();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            // Any one permission needing a rationale makes the result true; an empty array falls
            // through to false.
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
        if (PatchProxy.isSupport(params, this, redirect, false, "9d95912596859ac0ff4682c4a9d879c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "9d95912596859ac0ff4682c4a9d879c3");
        } else {
            this.fragment.startActivity(intent);
        }
    }

    @Override // com.meituan.banma.permission.helper.PermissionHost
    public final void startActivityForResult(Intent intent, int requestCode) {
        Object[] params = {intent, Integer.valueOf(requestCode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "644221073944922360581bad0376fca1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "644221073944922360581bad0376fca1");
        } else {
            // Routes the result to this Fragment's onActivityResult, carrying the request code it
            // was started with.
            this.fragment.startActivityForResult(intent, requestCode);
        }
    }
}
