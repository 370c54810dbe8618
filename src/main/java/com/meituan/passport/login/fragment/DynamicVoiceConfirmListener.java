/*
 * Forwards a confirmation from VoiceConfirmDialogFragment to
 * DynamicAccountLoginFragment.onVoiceConfirm, passing the bound fragment and the confirmed mobile
 * string. Both create and onConfirm ask Robust's PatchProxy first and hand the call to a matching
 * patch when there is one.
 */
package com.meituan.passport.login.fragment;

import com.meituan.passport.dialogs.VoiceConfirmDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes dialog confirmations to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicVoiceConfirmListener implements VoiceConfirmDialogFragment.ConfirmListener {
    /**
     * Static and shared across instances; while null, both methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicVoiceConfirmListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static VoiceConfirmDialogFragment.ConfirmListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Null target and true flag mark the static factory; the id string is repeated in
        // accessDispatch.
        if (PatchProxy.isSupport(args, null, redirect, true, "14488e2b34553a6b02603f8a47f76c0b", 4611686018427387904L)) {
            return (VoiceConfirmDialogFragment.ConfirmListener) PatchProxy.accessDispatch(args, null, redirect, true, "14488e2b34553a6b02603f8a47f76c0b");
        }
        return new DynamicVoiceConfirmListener(dynamicAccountLoginFragment);
    }

    @Override
    public final void onConfirm(String mobile) {
        Object[] args = new Object[]{mobile};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Instance call: this is the target and the static flag is false.
        if (PatchProxy.isSupport(args, this, redirect, false, "fa1884e2e48cc050286bfafbf403f65b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fa1884e2e48cc050286bfafbf403f65b");
            return;
        }
        // mobile is passed as received, null or empty included.
        DynamicAccountLoginFragment.onVoiceConfirm(this.fragment, mobile);
    }
}
