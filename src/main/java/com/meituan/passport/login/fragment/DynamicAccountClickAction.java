/*
 * Turns a ClickAction click into a call to DynamicAccountLoginFragment.onAccountClick, passing the
 * fragment bound at construction and the clicked view. Both create and onClick consult Robust's
 * PatchProxy before their own body and return early when a patch handles the call, so the fragment
 * is reached only on the unpatched path.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes clicks to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicAccountClickAction implements ClickAction {
    /**
     * Read once into a local in each method so the isSupport check and the dispatch use the same
     * redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountClickAction(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static ClickAction create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static factory, so null is passed as the target and true as the static flag.
        if (PatchProxy.isSupport(args, null, redirect, true, "db091ca9ac36475b36aea8ebc68f0708", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(args, null, redirect, true, "db091ca9ac36475b36aea8ebc68f0708");
        }
        return new DynamicAccountClickAction(dynamicAccountLoginFragment);
    }

    @Override
    public final void onClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Instance call: this is the target and the flag is false.
        if (PatchProxy.isSupport(args, this, redirect, false, "64d484dbcf592f6c8baf690b885e1ad5", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "64d484dbcf592f6c8baf690b885e1ad5");
            return;
        }
        DynamicAccountLoginFragment.onAccountClick(this.fragment, view);
    }
}
