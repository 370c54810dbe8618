/*
 * Dialog click listener that ties a CheckBillActivity to a confirmed flag fixed at creation. Each
 * click is forwarded, together with that flag, the dialog and the button id, to the activity's
 * onConfirmDialogClick.
 */
package com.meituan.qcs.r.module.onroad.bill;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckBillClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference, so the activity stays reachable for as long as the dialog keeps this
     * listener.
     */
    private final CheckBillActivity activity;
    /**
     * Fixed per instance; a dialog that needs both choices uses two listeners.
     */
    private final boolean confirmed;

    public CheckBillClickListener(CheckBillActivity activity, boolean confirmed) {
        this.activity = activity;
        this.confirmed = confirmed;
    }

    /**
     * Factory typed as the interface; it gives the same result as the constructor unless a
     * redirect answers first.
     */
    public static DialogInterface.OnClickListener create(CheckBillActivity activity, boolean confirmed) {
        Object[] objArr = {activity, Byte.valueOf(confirmed ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "32119e8c61e9ea7894d4f10a40014d5a", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, redirect, true, "32119e8c61e9ea7894d4f10a40014d5a");
        }
        return new CheckBillClickListener(activity, confirmed);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object[] objArr = {dialog, Integer.valueOf(which)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "f829dae3b5b770649fb83e86931d6caf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "f829dae3b5b770649fb83e86931d6caf");
            return;
        }
        // The activity handles the positive button and dismisses the dialog.
        this.activity.onConfirmDialogClick(this.confirmed, dialog, which);
    }
}
