/*
 * Serves as a View.OnClickListener that forwards each click to
 * DynamicAccountLoginFragment.onFragmentTap along with the fragment captured at construction.
 * Before their own bodies, create and onClick ask Robust's PatchProxy whether a patch replaces
 * them and, if so, return after dispatching to it.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes clicks to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicFragmentTapListener implements View.OnClickListener {
    /**
     * Shared by all instances; each method copies it to a local before checking it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    /**
     * Unpatched constructor; create is the entry point a patch can replace.
     */
    public DynamicFragmentTapListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Null target and true flag tell PatchProxy this is the static factory.
        if (PatchProxy.isSupport(args, null, redirect, true, "303dca83202f324d398f3e5e4be94964", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true, "303dca83202f324d398f3e5e4be94964");
        }
        return new DynamicFragmentTapListener(dynamicAccountLoginFragment);
    }

    @Override
    public final void onClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ff139ba7e2337d49c1c3cdf6beae021f", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ff139ba7e2337d49c1c3cdf6beae021f");
            return;
        }
        // The fragment is passed explicitly because onFragmentTap is static.
        DynamicAccountLoginFragment.onFragmentTap(this.fragment, view);
    }
}
