/*
 * Turns a dialog button click into a call to OnRoadOrderDetailActivity.onRetryDialogClick, passing
 * the dialog and the button id through unchanged. Both create and onClick first ask PatchProxy
 * whether the call is redirected; only if it is not do they run their own body.
 */
package com.meituan.qcs.r.module.onroad.ui.detail;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DetailDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final OnRoadOrderDetailActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(id)}, this, patchRedirect, false, "282b3963f4694496508e55fe8f87f48f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(id)}, this, patchRedirect, false, "282b3963f4694496508e55fe8f87f48f");
        } else {
            activity.onRetryDialogClick(dialog, id);
        }
    }

    public DetailDialogClickListener(OnRoadOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory used by the activity's error dialog. The returned listener keeps a strong
     * reference to the activity for as long as the dialog holds on to it.
     */
    public static android.content.DialogInterface.OnClickListener create(OnRoadOrderDetailActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "976c98f010ebfe2e920cfc3a719b6fd8", 4611686018427387904L)) {
            return (android.content.DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "976c98f010ebfe2e920cfc3a719b6fd8");
        } else {
            return new DetailDialogClickListener(activity);
        }
    }
}
