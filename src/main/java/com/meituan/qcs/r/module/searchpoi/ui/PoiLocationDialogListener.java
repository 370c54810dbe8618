/*
 * Ties a chosen PoiLocation to a dialog's buttons. create wraps the SearchPoiActivity and the
 * location, and onClick either finishes the activity with that POI or just closes the dialog. Each
 * click first passes this class's Robust patch check, then SearchPoiActivity.patchRedirect, so a
 * patch on either side can replace the default handling.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import android.content.DialogInterface;

import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PoiLocationDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are fixed at construction, so a listener always acts on the same activity and
     * POI, however many times it is clicked.
     */
    private final SearchPoiActivity activity;
    private final PoiLocation location;

    public PoiLocationDialogListener(SearchPoiActivity activity, PoiLocation poiLocation) {
        this.activity = activity;
        this.location = poiLocation;
    }

    /**
     * Factory that a patch can override to return another listener. With no patch it just wraps
     * the two arguments.
     */
    public static DialogInterface.OnClickListener create(SearchPoiActivity searchPoiActivity, PoiLocation poiLocation) {
        Object[] objArr = {searchPoiActivity, poiLocation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "03ab7d80fce1552e77923cf12c610abe", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "03ab7d80fce1552e77923cf12c610abe");
        }
        return new PoiLocationDialogListener(searchPoiActivity, poiLocation);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        Object[] objArr = {dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b0d51cd553f58123ef742fad248d56c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b0d51cd553f58123ef742fad248d56c8");
            return;
        }
        SearchPoiActivity searchPoiActivity = this.activity;
        PoiLocation poiLocation = this.location;
        // The argument array for the activity-side patch follows location, dialog, button order.
        // It is checked against the activity's patchRedirect field, not this class's.
        Object[] objArr2 = {poiLocation, dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect3 = SearchPoiActivity.patchRedirect;
        if (PatchProxy.isSupport(objArr2, searchPoiActivity, changeQuickRedirect3, false, "4f51e39f2fdb8f9885d34c54efabea22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, searchPoiActivity, changeQuickRedirect3, false, "4f51e39f2fdb8f9885d34c54efabea22");
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // finishWithPoi receives the location before dismiss, so the activity gets the POI
            // even if this listener's dialog is the last thing shown.
            searchPoiActivity.finishWithPoi(poiLocation);
            dialogInterface.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // The negative button only closes the dialog, and the activity is not told.
            dialogInterface.dismiss();
        }
    }
}
