/*
 * Lets OAuthCenter ask a NewSSOLoginFragment whether login may proceed: create wraps the fragment,
 * and canLogin returns the fragment's own canLogin answer.
 */
package com.meituan.passport.login.fragment;

import com.meituan.passport.login.OAuthCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NewSSOLoginCallback implements OAuthCenter.LoginCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final NewSSOLoginFragment fragment;

    public NewSSOLoginCallback(NewSSOLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory returning the redirect hook's callback when PatchProxy.isSupport accepts the call,
     * or otherwise a new wrapper over the fragment.
     */
    public static OAuthCenter.LoginCallback create(NewSSOLoginFragment fragment) {
        Object[] args = new Object[] {fragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, true, "0e93921563990e47326a744c426572a8", 4611686018427387904L)) {
            return (OAuthCenter.LoginCallback)PatchProxy.accessDispatch(args, (Object)null, redirect, true, "0e93921563990e47326a744c426572a8");
        } else {
            return new NewSSOLoginCallback(fragment);
        }
    }

    @Override
    public boolean canLogin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the hook takes the call, its Boolean result is returned and the fragment is not
        // asked at all.
        if (PatchProxy.isSupport(args, this, redirect, false, "96e75fd5edf6bcb296b0fc58ae321069", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(args, this, redirect, false, "96e75fd5edf6bcb296b0fc58ae321069");
        } else {
            return this.fragment.canLogin();
        }
    }
}
