/*
 * Turns a click on a view into a call to the static UserPhoneBindedErrorFragment.onFirstViewClick,
 * handing over the fragment captured at construction together with the clicked view.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhoneBindedErrorFirstClickListener implements android.view.View.OnClickListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Factory used instead of the constructor: when a hot patch covers this method, its listener
     * is returned; otherwise a new instance wraps the given fragment.
     */
    public static View.OnClickListener create(final UserPhoneBindedErrorFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3028d03492c9ecf7aed5713852cf9ce2", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3028d03492c9ecf7aed5713852cf9ce2") : new PhoneBindedErrorFirstClickListener(fragment);
    }

    /**
     * Fragment passed to the handler on each unpatched click; it is set once and never replaced.
     */
    private final UserPhoneBindedErrorFragment fragment;

    public PhoneBindedErrorFirstClickListener(final UserPhoneBindedErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When patched code exists for onClick it handles the click, and the return keeps the
        // fragment handler from running as well.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b8819d0310c3539117885cc8a7e91ac", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b8819d0310c3539117885cc8a7e91ac");
            return;
        }
        UserPhoneBindedErrorFragment.onFirstViewClick(fragment, view);
    }
}
