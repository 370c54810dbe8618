/*
 * Handles the click on a dialog that empties the search box of SearchPoiActivity. create wraps the
 * activity, and onClick clears the activity's searchInput text and dismisses the dialog. Unlike
 * the city and POI listeners, it never compares which, so any button clears and dismisses. Two
 * Robust patch checks can take over the handling: first this class's, then
 * SearchPoiActivity.patchRedirect.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClearTextDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor. Its searchInput field is read directly when a click arrives.
     */
    private final SearchPoiActivity activity;

    public ClearTextDialogListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory that a patch can override. With no patch it returns a new listener around the given
     * activity.
     */
    public static DialogInterface.OnClickListener create(SearchPoiActivity searchPoiActivity) {
        Object[] objArr = {searchPoiActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8841f81c304a57133528cd2a270ff17f", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8841f81c304a57133528cd2a270ff17f");
        }
        return new ClearTextDialogListener(searchPoiActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        Object[] objArr = {dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "012b5b6305ea83143b62ec895e97f59e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "012b5b6305ea83143b62ec895e97f59e");
            return;
        }
        SearchPoiActivity searchPoiActivity = this.activity;
        Object[] objArr2 = {dialogInterface, Integer.valueOf(which)};
        // The activity's redirect field is named patchRedirect, not changeQuickRedirect. A patch
        // on the activity receives the dialog and the button index, and the return then skips the
        // clear and the dismiss.
        ChangeQuickRedirect changeQuickRedirect3 = SearchPoiActivity.patchRedirect;
        if (PatchProxy.isSupport(objArr2, searchPoiActivity, changeQuickRedirect3, false, "242dbabbf9105e324fdd87de377ccf76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, searchPoiActivity, changeQuickRedirect3, false, "242dbabbf9105e324fdd87de377ccf76");
            return;
        }
        // When searchInput is null only the dismiss runs. Otherwise the text is replaced with an
        // empty string.
        if (searchPoiActivity.searchInput != null) {
            searchPoiActivity.searchInput.setText("");
        }
        // The dismiss runs for every button index, including the negative one, because which is
        // never checked in this handler.
        dialogInterface.dismiss();
    }
}
