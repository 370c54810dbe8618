/*
 * Routes a view click to the static UserPhoneBindedErrorFragment.onThirdViewClick, supplying the
 * fragment held since construction and the clicked view.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhoneBindedErrorThirdClickListener implements android.view.View.OnClickListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns a patch-provided listener when one is installed for this factory; otherwise it
     * constructs a new listener bound to the fragment.
     */
    public static View.OnClickListener create(final UserPhoneBindedErrorFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "88b6e98e7a5a787af5c353368868686a", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "88b6e98e7a5a787af5c353368868686a") : new PhoneBindedErrorThirdClickListener(fragment);
    }

    /**
     * Fragment given to onThirdViewClick on every unpatched click; it cannot change after
     * construction.
     */
    private final UserPhoneBindedErrorFragment fragment;

    public PhoneBindedErrorThirdClickListener(final UserPhoneBindedErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a patch replaces onClick, its code runs and the early return skips the fragment call,
        // so the click is handled only once.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5a911f30c9e3dc57c4e19c8c772787f1", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5a911f30c9e3dc57c4e19c8c772787f1");
            return;
        }
        UserPhoneBindedErrorFragment.onThirdViewClick(fragment, view);
    }
}
