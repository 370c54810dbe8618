/*
 * Supplies a login parameter on demand by asking DynamicAccountLoginFragment.provideParam, using
 * the fragment bound at construction. No value is stored here, so every getParam call goes back to
 * the fragment. create and getParam each let a Robust patch found through PatchProxy supply the
 * result instead.
 */
package com.meituan.passport.login.fragment;

import com.meituan.passport.clickaction.LoginParamSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Reads a parameter from the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicParamProvider implements LoginParamSource {
    /**
     * Null means PatchProxy finds no patch and the plain bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicParamProvider(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static LoginParamSource create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static factory: null target, true static flag, and the same id string as the dispatch.
        if (PatchProxy.isSupport(args, null, redirect, true, "d716bea051f4643721afc03f3bde38ba", 4611686018427387904L)) {
            return (LoginParamSource) PatchProxy.accessDispatch(args, null, redirect, true, "d716bea051f4643721afc03f3bde38ba");
        }
        return new DynamicParamProvider(dynamicAccountLoginFragment);
    }

    @Override
    public final Object getParam() {
        // getParam has no parameters, so the argument array is empty.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6faef62009d82afb4b503dd655cc23e7", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, redirect, false, "6faef62009d82afb4b503dd655cc23e7");
        }
        // The fragment's value is returned as is, null included.
        return DynamicAccountLoginFragment.provideParam(this.fragment);
    }
}
