/*
 * Turns a ClickAction click into a call to DynamicAccountLoginFragment.onActionClick with the
 * fragment bound at construction and the clicked view. create and onClick each check Robust's
 * PatchProxy first and, when a patch matches, let it run and return without touching the fragment.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes clicks to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicFragmentClickAction implements ClickAction {
    /**
     * While null, isSupport reports no patch and both methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    /**
     * No patch check here; create is the patchable way to obtain an instance.
     */
    public DynamicFragmentClickAction(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static ClickAction create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Null target and true mark the static factory; the id string is repeated in
        // accessDispatch.
        if (PatchProxy.isSupport(args, null, redirect, true, "8500773633b3c69c24734e2232078a21", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(args, null, redirect, true, "8500773633b3c69c24734e2232078a21");
        }
        return new DynamicFragmentClickAction(dynamicAccountLoginFragment);
    }

    @Override
    public final void onClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "feccf8978e92f3667460253ac3535089", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "feccf8978e92f3667460253ac3535089");
            return;
        }
        // Reached only when no patch handled the click.
        DynamicAccountLoginFragment.onActionClick(this.fragment, view);
    }
}
