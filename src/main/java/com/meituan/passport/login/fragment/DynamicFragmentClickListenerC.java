/*
 * Serves as a View.OnClickListener that forwards each click to
 * DynamicAccountLoginFragment.onExtraClick, together with the fragment captured at construction.
 * The create factory and onClick each check Robust's PatchProxy before their own body and hand the
 * call to a matching patch when there is one.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes clicks to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicFragmentClickListenerC implements View.OnClickListener {
    /**
     * Shared across instances; while null, the plain bodies always run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    /**
     * No patch check in the constructor; only create can be redirected.
     */
    public DynamicFragmentClickListenerC(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Null target and true flag mark the static factory for PatchProxy.
        if (PatchProxy.isSupport(args, null, redirect, true, "df53458e04924f756700fce507538897", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true, "df53458e04924f756700fce507538897");
        }
        return new DynamicFragmentClickListenerC(dynamicAccountLoginFragment);
    }

    @Override
    public final void onClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5ffbc097047f4aeac66a112de371a226", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5ffbc097047f4aeac66a112de371a226");
            return;
        }
        // The fragment goes in as an argument because onExtraClick is static.
        DynamicAccountLoginFragment.onExtraClick(this.fragment, view);
    }
}
