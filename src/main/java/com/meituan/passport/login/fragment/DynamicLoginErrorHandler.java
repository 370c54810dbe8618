/*
 * Lets an ExceptionCallback decide an ApiException by asking
 * DynamicAccountLoginFragment.handleLoginError, passing the bound fragment, the exception and the
 * flag, and returning its boolean answer. create and handle each defer to a matching Robust patch,
 * found through PatchProxy, before running their own body.
 */
package com.meituan.passport.login.fragment;

import com.meituan.passport.converter.ExceptionCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes API errors to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicLoginErrorHandler implements ExceptionCallback {
    /**
     * Static and shared; while null, handle always reaches the fragment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicLoginErrorHandler(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static ExceptionCallback create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ccdb56434dd60ebe133995f85f7d7bdb", 4611686018427387904L)) {
            return (ExceptionCallback) PatchProxy.accessDispatch(args, null, redirect, true, "ccdb56434dd60ebe133995f85f7d7bdb");
        }
        return new DynamicLoginErrorHandler(dynamicAccountLoginFragment);
    }

    @Override
    public final boolean handle(ApiException apiException, boolean flag) {
        // The boolean is boxed as a Byte, true as 1 and false as 0, so PatchProxy receives it as
        // an Object.
        Object[] args = new Object[]{apiException, Byte.valueOf(flag ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f663ce7dfb172711b48678e9ba6f468a", 4611686018427387904L)) {
            // The patch's Object result is cast to Boolean and unboxed into the primitive return
            // value.
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "f663ce7dfb172711b48678e9ba6f468a")).booleanValue();
        }
        // The fragment's boolean is returned unchanged as this callback's answer.
        return DynamicAccountLoginFragment.handleLoginError(this.fragment, apiException, flag);
    }
}
