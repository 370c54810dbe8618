/*
 * Forwards a view click to the static WarningDialog.onSecondViewClick, passing the dialog held
 * since construction and the clicked view.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WarningDialogSecondClickListener implements android.view.View.OnClickListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Checks for a hot patch before building; if none applies it returns a new listener bound to
     * the dialog.
     */
    public static View.OnClickListener create(final WarningDialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d82b898a43171b1c1926e38a1762dac6", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d82b898a43171b1c1926e38a1762dac6") : new WarningDialogSecondClickListener(dialog);
    }

    /**
     * Dialog given to onSecondViewClick; set once and kept for the listener's lifetime.
     */
    private final WarningDialog dialog;

    public WarningDialogSecondClickListener(final WarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Patched and normal handling are exclusive: after dispatching to a patch the method
        // returns before onSecondViewClick.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ecc96472e29b19170fc836833c4afa4b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ecc96472e29b19170fc836833c4afa4b");
            return;
        }
        WarningDialog.onSecondViewClick(dialog, view);
    }
}
