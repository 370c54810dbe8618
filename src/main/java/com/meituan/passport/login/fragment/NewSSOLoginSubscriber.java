/*
 * An Rx Action1 that hands each emitted value, cast to SSOInfo, to
 * NewSSOLoginFragment.handleSSOInfo together with the fragment given to create.
 */
package com.meituan.passport.login.fragment;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class NewSSOLoginSubscriber implements Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final NewSSOLoginFragment fragment;

    public NewSSOLoginSubscriber(NewSSOLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory: returns the redirect hook's Action1 when PatchProxy.isSupport accepts the call,
     * otherwise a new subscriber over the fragment.
     */
    public static Action1 create(NewSSOLoginFragment fragment) {
        Object[] args = new Object[] {fragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, true, "17535bd06b646ba1e6a937238562c6ec", 4611686018427387904L)) {
            return (Action1)PatchProxy.accessDispatch(args, (Object)null, redirect, true, "17535bd06b646ba1e6a937238562c6ec");
        } else {
            return new NewSSOLoginSubscriber(fragment);
        }
    }

    @Override
    public void call(Object value) {
        Object[] args = new Object[] {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8723aadd0c6da6812bea1d0046df96c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8723aadd0c6da6812bea1d0046df96c8");
        } else {
            // The unchecked cast throws ClassCastException for any value that is not an SSOInfo; a
            // null value passes the cast and reaches handleSSOInfo as null.
            NewSSOLoginFragment.handleSSOInfo(this.fragment, (SSOInfo)value);
        }
    }
}
