/*
 * Forwards a confirmation from VoiceConfirmDialogFragment to
 * DynamicAccountLoginFragment.onSmsConfirm, passing the bound fragment and the confirmed mobile
 * string. create builds the listener and onConfirm forwards each confirmation; both first ask
 * Robust's PatchProxy whether a patch should run in place of the body.
 */
package com.meituan.passport.login.fragment;

import com.meituan.passport.dialogs.VoiceConfirmDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes dialog confirmations to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicSmsConfirmListener implements VoiceConfirmDialogFragment.ConfirmListener {
    /**
     * Shared by all instances; while null, no patch applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    /**
     * Constructor has no patch check; create is the patchable factory.
     */
    public DynamicSmsConfirmListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static VoiceConfirmDialogFragment.ConfirmListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f8cde69bbe3696923623c5afa9e0e7d4", 4611686018427387904L)) {
            return (VoiceConfirmDialogFragment.ConfirmListener) PatchProxy.accessDispatch(args, null, redirect, true, "f8cde69bbe3696923623c5afa9e0e7d4");
        }
        return new DynamicSmsConfirmListener(dynamicAccountLoginFragment);
    }

    @Override
    public final void onConfirm(String mobile) {
        // The mobile string goes to PatchProxy boxed in an Object array in parameter order.
        Object[] args = new Object[]{mobile};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a3564af226ba621a8c6586b8a9865776", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a3564af226ba621a8c6586b8a9865776");
            return;
        }
        // mobile is passed exactly as received, null or empty included.
        DynamicAccountLoginFragment.onSmsConfirm(this.fragment, mobile);
    }
}
