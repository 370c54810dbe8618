/*
 * Turns a click on a view into a call to the static WarningDialog.onFirstViewClick, giving it the
 * dialog captured at construction and the clicked view.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WarningDialogFirstClickListener implements android.view.View.OnClickListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Static factory where a hot patch may supply the listener; otherwise a new instance wraps the
     * dialog.
     */
    public static View.OnClickListener create(final WarningDialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9e3b746e61f8a180e8f6fd8b5e389981", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9e3b746e61f8a180e8f6fd8b5e389981") : new WarningDialogFirstClickListener(dialog);
    }

    /**
     * Dialog passed to onFirstViewClick on each unpatched click; it never changes after
     * construction.
     */
    private final WarningDialog dialog;

    public WarningDialogFirstClickListener(final WarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When patched code covers onClick it handles the click, and the return prevents the
        // dialog handler from running as well.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d86f195f6147f31dfa34defb5c8309f7", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d86f195f6147f31dfa34defb5c8309f7");
            return;
        }
        WarningDialog.onFirstViewClick(dialog, view);
    }
}
