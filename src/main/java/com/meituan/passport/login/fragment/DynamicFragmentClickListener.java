/*
 * Serves as a View.OnClickListener that forwards each click to
 * DynamicAccountLoginFragment.onFragmentClick, together with the fragment captured at
 * construction. Both the create factory and onClick first ask Robust's PatchProxy whether a loaded
 * patch replaces them and return the patch's result when it does.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes clicks to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicFragmentClickListener implements View.OnClickListener {
    /**
     * Static and shared by every listener of this class; null means no patch is active.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicFragmentClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static factory: null target and true static flag; the id string matches the one in
        // accessDispatch.
        if (PatchProxy.isSupport(args, null, redirect, true, "3c859434e9ee20934f58c719efaa37bf", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true, "3c859434e9ee20934f58c719efaa37bf");
        }
        return new DynamicFragmentClickListener(dynamicAccountLoginFragment);
    }

    @Override
    public final void onClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Instance check: this is the target and false the static flag.
        if (PatchProxy.isSupport(args, this, redirect, false, "4172dd63f91ee018fb4408bc1c8e71e1", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4172dd63f91ee018fb4408bc1c8e71e1");
            return;
        }
        // Only reached on the unpatched path.
        DynamicAccountLoginFragment.onFragmentClick(this.fragment, view);
    }
}
