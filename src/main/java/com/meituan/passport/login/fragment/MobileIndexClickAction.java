/*
 * Turns a ClickAction click into a call to MobileIndexFragment.onIndexActionClick with the
 * fragment bound at construction and the clicked view. create and onClick each check Robust's
 * PatchProxy first; a matching patch runs instead and the method returns right after.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes clicks to the mobile index fragment; a loaded Robust patch may take the call over. */
public final class MobileIndexClickAction implements ClickAction {
    /**
     * Null means PatchProxy finds no patch for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileIndexFragment fragment;

    /**
     * No patch check in the constructor; only create can be redirected.
     */
    public MobileIndexClickAction(MobileIndexFragment mobileIndexFragment) {
        this.fragment = mobileIndexFragment;
    }

    public static ClickAction create(MobileIndexFragment mobileIndexFragment) {
        Object[] args = new Object[]{mobileIndexFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static factory, so no target object and a true static flag.
        if (PatchProxy.isSupport(args, null, redirect, true, "f71f66fa229c3f01d9fdbbf17391d75c", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(args, null, redirect, true, "f71f66fa229c3f01d9fdbbf17391d75c");
        }
        return new MobileIndexClickAction(mobileIndexFragment);
    }

    @Override
    public final void onClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f1551c4bd825434f86b9adb47d523ac6", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f1551c4bd825434f86b9adb47d523ac6");
            return;
        }
        // The fragment is passed explicitly because onIndexActionClick is static.
        MobileIndexFragment.onIndexActionClick(this.fragment, view);
    }
}
