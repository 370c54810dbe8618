/*
 * A stateless, shared click listener that forwards dialog button clicks to the static
 * SelectCityActivity.onNotOnlineDialogClick, unless a Robust patch handles the click first.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CityDismissDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This instance is created when the class loads. The listener has no per-dialog state, so this
     * one object can serve every dialog that asks for it.
     */
    private static final CityDismissDialogListener instance = new CityDismissDialogListener();

    public static DialogInterface.OnClickListener instance() {
        return instance;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        Object[] objArr = {dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a Robust patch is registered for this method, accessDispatch runs the patch and the
        // forward in the else branch is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b16a99b2d80c313fde35ef1f39ba9dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b16a99b2d80c313fde35ef1f39ba9dc");
        } else {
            // Passes the click to the static SelectCityActivity.onNotOnlineDialogClick, which needs no
            // activity instance.
            SelectCityActivity.onNotOnlineDialogClick(dialogInterface, which);
        }
    }
}
