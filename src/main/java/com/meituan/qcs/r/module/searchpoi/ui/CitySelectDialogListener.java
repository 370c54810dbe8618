/*
 * Ties a chosen city to a dialog's buttons. create wraps the SelectCityActivity and the CityInfo
 * in a listener, and onClick later either hands that city back to the activity or just closes the
 * dialog. Each click passes through two Robust patch checks before the default handling runs:
 * first the listener's own, then the activity's.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import android.content.DialogInterface;

import com.meituan.qcs.r.module.searchpoi.model.CityInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CitySelectDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are set once in the constructor and read on each click, so the listener keeps
     * the activity and city reachable for as long as the dialog holds the listener.
     */
    private final SelectCityActivity activity;
    private final CityInfo city;

    public CitySelectDialogListener(SelectCityActivity activity, CityInfo cityInfo) {
        this.activity = activity;
        this.city = cityInfo;
    }

    /**
     * Factory for the listener. A patch can return a different listener from here; with no patch
     * it just wraps the two arguments.
     */
    public static DialogInterface.OnClickListener create(SelectCityActivity selectCityActivity, CityInfo cityInfo) {
        Object[] objArr = {selectCityActivity, cityInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9bf3695174b883cf6379e7192dac1c03", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9bf3695174b883cf6379e7192dac1c03");
        }
        return new CitySelectDialogListener(selectCityActivity, cityInfo);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        Object[] objArr = {dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9fc685a535cc58fccb9ee38c9612eb7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9fc685a535cc58fccb9ee38c9612eb7b");
            return;
        }
        // The fields are copied into locals, and the activity-side argument array is built in
        // city, dialog, button order. That is the order a patch on the activity receives.
        SelectCityActivity selectCityActivity = this.activity;
        CityInfo cityInfo = this.city;
        Object[] objArr2 = {cityInfo, dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect3 = SelectCityActivity.changeQuickRedirect;
        // A second patch check against SelectCityActivity.changeQuickRedirect lets a patch on the
        // activity side replace the click handling.
        if (PatchProxy.isSupport(objArr2, selectCityActivity, changeQuickRedirect3, false, "5442bb1fe7da0540dbe76ab79f3ef377", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, selectCityActivity, changeQuickRedirect3, false, "5442bb1fe7da0540dbe76ab79f3ef377");
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // The activity receives the city before the dialog is dismissed.
            selectCityActivity.finishWithCity(cityInfo);
            dialogInterface.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // The negative button only closes the dialog; the activity is not told about it.
            dialogInterface.dismiss();
        }
    }
}
