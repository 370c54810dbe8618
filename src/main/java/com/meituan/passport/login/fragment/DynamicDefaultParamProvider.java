/*
 * Supplies a login parameter on demand by asking DynamicAccountLoginFragment.provideDefaultParam,
 * using the fragment bound at construction. Nothing is cached here, so each getParam call reaches
 * the fragment again. create and getParam each let a matching Robust patch, found through
 * PatchProxy, produce the result instead.
 */
package com.meituan.passport.login.fragment;

import com.meituan.passport.clickaction.LoginParamSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Reads a parameter from the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicDefaultParamProvider implements LoginParamSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicDefaultParamProvider(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static LoginParamSource create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3edcbb151b5c7b62eeec29259b771cd4", 4611686018427387904L)) {
            return (LoginParamSource) PatchProxy.accessDispatch(args, null, redirect, true, "3edcbb151b5c7b62eeec29259b771cd4");
        }
        return new DynamicDefaultParamProvider(dynamicAccountLoginFragment);
    }

    @Override
    public final Object getParam() {
        // getParam takes no arguments, so PatchProxy gets an empty array.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "64f839bed28fb50fe2da4ec2c5e0858d", 4611686018427387904L)) {
            // A patched result is returned as a plain Object with no cast.
            return PatchProxy.accessDispatch(args, this, redirect, false, "64f839bed28fb50fe2da4ec2c5e0858d");
        }
        // Whatever the fragment returns, null included, passes through unchanged.
        return DynamicAccountLoginFragment.provideDefaultParam(this.fragment);
    }
}
