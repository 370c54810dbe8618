/*
 * Adapts a dialog button press into the static UserLockDialogFragment.completeWithCode, forwarding
 * the fragment and a position fixed when the listener is built, plus the dialog and the button
 * value reported by Android.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserLockClickListener implements DialogInterface.OnClickListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Static factory that lets a hot patch supply the listener; without one it wraps the fragment
     * and position in a new instance.
     */
    public static DialogInterface.OnClickListener create(final UserLockDialogFragment fragment, final int position) {
        Object[] objArr = {fragment, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "632d282096575b6a3b16c1452a2d4cf8", 4611686018427387904L) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "632d282096575b6a3b16c1452a2d4cf8") : new UserLockClickListener(fragment, position);
    }

    private final UserLockDialogFragment fragment;
    /**
     * Fixed per listener, so each distinct position needs its own instance; it travels to
     * completeWithCode unchanged and is separate from the button value given to onClick.
     */
    private final int position;

    public UserLockClickListener(final UserLockDialogFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int click) {
        Object[] objArr = {dialogInterface, Integer.valueOf(click)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Patched code, when present, replaces the whole body; the else branch keeps
        // completeWithCode from running too.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "adc85ca0816c5cef0cd77350b37b7b9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "adc85ca0816c5cef0cd77350b37b7b9e");
        } else {
            UserLockDialogFragment.completeWithCode(fragment, position, dialogInterface, click);
        }
    }
}
