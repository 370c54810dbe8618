/*
 * Passes a result from a ResultCallback to MobileIndexFragment.onSmsCodeResponse, together with
 * the fragment bound at construction. onResult accepts a plain Object and casts it to
 * SmsRequestCode before the call. create and onResult each let a matching Robust patch found
 * through PatchProxy run instead.
 */
package com.meituan.passport.login.fragment;

import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.pojo.response.SmsRequestCode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes SMS code responses to the mobile index fragment; a loaded Robust patch may take the call over. */
public final class MobileIndexResponseCallback implements ResultCallback {
    /**
     * Static and shared; while null, both methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileIndexFragment fragment;

    public MobileIndexResponseCallback(MobileIndexFragment mobileIndexFragment) {
        this.fragment = mobileIndexFragment;
    }

    public static ResultCallback create(MobileIndexFragment mobileIndexFragment) {
        Object[] args = new Object[]{mobileIndexFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static factory: null target, true static flag, and the same id string as the dispatch.
        if (PatchProxy.isSupport(args, null, redirect, true, "c88694982b3413dea69dec9d9d175d09", 4611686018427387904L)) {
            return (ResultCallback) PatchProxy.accessDispatch(args, null, redirect, true, "c88694982b3413dea69dec9d9d175d09");
        }
        return new MobileIndexResponseCallback(mobileIndexFragment);
    }

    @Override
    public final void onResult(Object result) {
        // The raw result is passed to PatchProxy before any cast, so a patch sees the original
        // object.
        Object[] args = new Object[]{result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "211dac9471d35cb56422e62a80a56f14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "211dac9471d35cb56422e62a80a56f14");
            return;
        }
        // The cast lets null through but throws ClassCastException for any object that is not an
        // SmsRequestCode.
        MobileIndexFragment.onSmsCodeResponse(this.fragment, (SmsRequestCode) result);
    }
}
