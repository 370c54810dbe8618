/*
 * Passes a dialog button press to the static VoiceConfirmDialogFragment.onDialogButtonClick, along
 * with the fragment captured at construction, the dialog and the button value, so the fragment
 * decides what each button does.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoiceConfirmClickListener implements DialogInterface.OnClickListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Factory that tries a hot patch first and otherwise returns a new listener bound to the
     * fragment.
     */
    public static DialogInterface.OnClickListener create(final VoiceConfirmDialogFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1dce35fbdb55c5131fa8848ec213feb7", 4611686018427387904L) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1dce35fbdb55c5131fa8848ec213feb7") : new VoiceConfirmClickListener(fragment);
    }

    /**
     * Fragment handed to onDialogButtonClick; it is set once by the constructor.
     */
    private final VoiceConfirmDialogFragment fragment;

    public VoiceConfirmClickListener(final VoiceConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int click) {
        Object[] objArr = {dialogInterface, Integer.valueOf(click)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // A patch for onClick replaces the whole body; the else branch means the fragment handler
        // runs only when no patch applies.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "105406c59673444f98c0079dea1a5465", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "105406c59673444f98c0079dea1a5465");
        } else {
            // The button value is forwarded untouched, so telling buttons apart happens in
            // onDialogButtonClick, not here.
            VoiceConfirmDialogFragment.onDialogButtonClick(fragment, dialogInterface, click);
        }
    }
}
