/*
 * Turns a click on a view into a call to AccountLoginFragment.handleLoginClick, passing the
 * fragment and edit text bound at construction along with the clicked view. The static create and
 * the instance onClick each ask Robust's PatchProxy first; when a patch matches, the patch runs
 * and its result stands in for the body.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes clicks to the account login fragment; a loaded Robust patch may take the call over. */
public final class AccountLoginClickAction implements com.meituan.passport.clickaction.ClickAction {
    /**
     * Shared by every instance; while it is null, PatchProxy.isSupport finds no patch and the
     * plain bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginFragment fragment;
    private final PassportEditText accountText;

    public AccountLoginClickAction(AccountLoginFragment accountLoginFragment, PassportEditText accountText) {
        this.fragment = accountLoginFragment;
        this.accountText = accountText;
    }

    /**
     * The constructor has no patch check, so callers that go through create are the ones a patch
     * can redirect.
     */
    public static com.meituan.passport.clickaction.ClickAction create(AccountLoginFragment accountLoginFragment, PassportEditText accountText) {
        Object[] args = new Object[]{accountLoginFragment, accountText};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Null target and true mark this as a static method; the same id string is passed to
        // accessDispatch below.
        if (PatchProxy.isSupport(args, null, redirect, true, "b21f44e32da69aa347390687b196b512", 4611686018427387904L)) {
            return (com.meituan.passport.clickaction.ClickAction) PatchProxy.accessDispatch(args, null, redirect, true, "b21f44e32da69aa347390687b196b512");
        }
        return new AccountLoginClickAction(accountLoginFragment, accountText);
    }

    @Override
    public final void onClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fda912c638ab639c107d4d15e5aa1df0", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fda912c638ab639c107d4d15e5aa1df0");
            return;
        }
        // The fragment is handed over explicitly because handleLoginClick is static.
        AccountLoginFragment.handleLoginClick(this.fragment, this.accountText, view);
    }
}
