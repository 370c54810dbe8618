/*
 * Serves as a View.OnClickListener that sends each click to MobileIndexFragment.onIndexClick along
 * with the fragment captured at construction. The create factory and onClick first ask Robust's
 * PatchProxy whether a patch replaces them and return once the patch has run.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes clicks to the mobile index fragment; a loaded Robust patch may take the call over. */
public final class MobileIndexClickListener implements View.OnClickListener {
    /**
     * Shared by all instances; each method reads it into a local before checking.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileIndexFragment fragment;

    public MobileIndexClickListener(MobileIndexFragment mobileIndexFragment) {
        this.fragment = mobileIndexFragment;
    }

    public static View.OnClickListener create(MobileIndexFragment mobileIndexFragment) {
        Object[] args = new Object[]{mobileIndexFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Null target and true flag tell PatchProxy this is the static factory.
        if (PatchProxy.isSupport(args, null, redirect, true, "34882ce0218ab5f562a343b6b0e3a0dd", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true, "34882ce0218ab5f562a343b6b0e3a0dd");
        }
        return new MobileIndexClickListener(mobileIndexFragment);
    }

    @Override
    public final void onClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f8e055e728da4eee975006200501a85a", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f8e055e728da4eee975006200501a85a");
            return;
        }
        // Runs only when no patch took the click.
        MobileIndexFragment.onIndexClick(this.fragment, view);
    }
}
