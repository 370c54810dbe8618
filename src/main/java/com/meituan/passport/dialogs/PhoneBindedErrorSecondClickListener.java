/*
 * Forwards a view click to the static UserPhoneBindedErrorFragment.onSecondViewClick, passing the
 * fragment stored at construction and the view that was clicked.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhoneBindedErrorSecondClickListener implements android.view.View.OnClickListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Builds the listener through the patch check first, so a hot patch can supply a replacement
     * listener; with no patch a plain instance around the fragment is returned.
     */
    public static View.OnClickListener create(final UserPhoneBindedErrorFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cfce81687d57a38d60bbe95ccdc54f2f", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cfce81687d57a38d60bbe95ccdc54f2f") : new PhoneBindedErrorSecondClickListener(fragment);
    }

    /**
     * Target fragment, fixed for the listener's lifetime and handed to onSecondViewClick.
     */
    private final UserPhoneBindedErrorFragment fragment;

    public PhoneBindedErrorSecondClickListener(final UserPhoneBindedErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // The patched path and the normal path are exclusive: after dispatching to the patch the
        // method returns before the fragment handler.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "875e7c175d6dc04a9517ad8e2898fc1d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "875e7c175d6dc04a9517ad8e2898fc1d");
            return;
        }
        UserPhoneBindedErrorFragment.onSecondViewClick(fragment, view);
    }
}
