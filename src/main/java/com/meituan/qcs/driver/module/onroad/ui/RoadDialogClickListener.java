/*
 * Adapts a dialog button to OnRoadActivity: each instance keeps the flag it was built with and
 * forwards every click, together with that flag, to onRecoverDialogClick. The static create
 * factory builds one listener per button.
 */
package com.meituan.qcs.driver.module.onroad.ui;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RoadDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OnRoadActivity activity;
    /**
     * Passed through unchanged to onRecoverDialogClick so the activity can tell which button was
     * pressed.
     */
    private final boolean confirm;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object[] objArr = {dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c5edca746a42614a089ea24b0b95e2df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c5edca746a42614a089ea24b0b95e2df");
        } else {
            this.activity.onRecoverDialogClick(this.confirm, dialogInterface, which);
        }
    }

    public RoadDialogClickListener(OnRoadActivity activity, boolean confirm) {
        this.activity = activity;
        this.confirm = confirm;
    }

    /**
     * When a replacement is registered the factory returns that result instead of a new listener;
     * the boolean is packed as byte 1 or 0 in the argument array handed to PatchProxy.
     */
    public static DialogInterface.OnClickListener create(OnRoadActivity activity, boolean confirm) {
        Object[] objArr = {activity, confirm ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "1ceaf3a9e13eac7eb1e8ddac9a9c741c", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, redirect, true, "1ceaf3a9e13eac7eb1e8ddac9a9c741c");
        }
        return new RoadDialogClickListener(activity, confirm);
    }
}
