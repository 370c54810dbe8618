/*
 * Serves as a View.OnClickListener that forwards each click to
 * DynamicAccountLoginFragment.onRetryClick, passing the fragment captured at construction. create
 * and onClick each consult Robust's PatchProxy first; a matching patch runs in place of the body
 * and the method returns right after.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes clicks to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicFragmentRetryListener implements View.OnClickListener {
    /**
     * Static hook PatchProxy reads; null means no patch is loaded for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicFragmentRetryListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static factory, so no target object is passed and the static flag is true.
        if (PatchProxy.isSupport(args, null, redirect, true, "c0967395446a0c52689bca2da72d7a34", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true, "c0967395446a0c52689bca2da72d7a34");
        }
        return new DynamicFragmentRetryListener(dynamicAccountLoginFragment);
    }

    @Override
    public final void onClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Same redirect and id string are used for the check and the dispatch, so a match always
        // dispatches to the patch it found.
        if (PatchProxy.isSupport(args, this, redirect, false, "8ba3d21c00c4976860b5dc6acebf2ace", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8ba3d21c00c4976860b5dc6acebf2ace");
            return;
        }
        // Runs only when no patch took the click.
        DynamicAccountLoginFragment.onRetryClick(this.fragment, view);
    }
}
