/*
 * Routes a dialog button click to DynamicAccountLoginFragment.onDialogClick along with the bound
 * fragment, the dialog and the button index. create builds the listener and onClick forwards each
 * click; both first ask Robust's PatchProxy whether a patch should run instead.
 */
package com.meituan.passport.login.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes dialog button clicks to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Static and shared by all listeners of this class; null means no patch applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicDialogClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static DialogInterface.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "5195e715c3b0ad4a840cd386c59ddb7f", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true, "5195e715c3b0ad4a840cd386c59ddb7f");
        }
        return new DynamicDialogClickListener(dynamicAccountLoginFragment);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // PatchProxy takes Objects, so the int index is boxed; the array keeps the parameter
        // order.
        Object[] args = new Object[]{dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "da39933e7e71e74847c82eb28e0c4c56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "da39933e7e71e74847c82eb28e0c4c56");
            return;
        }
        // which is passed as received, so a DialogInterface button constant such as
        // BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2) reaches the fragment unchanged, as does a
        // list index of 0 or more.
        DynamicAccountLoginFragment.onDialogClick(this.fragment, dialogInterface, which);
    }
}
