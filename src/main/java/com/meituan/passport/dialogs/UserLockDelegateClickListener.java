/*
 * Wraps another DialogInterface.OnClickListener so that a button press goes to the static
 * UserLockDialogFragment.logoutAndProceed with the fragment, the wrapped listener, the dialog and
 * the button value. This class never invokes the wrapped listener itself; it only hands it over.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserLockDelegateClickListener implements DialogInterface.OnClickListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Goes through the patch check first, so a hot patch may return its own listener; otherwise a
     * new delegate is built from the fragment and listener.
     */
    public static DialogInterface.OnClickListener create(final UserLockDialogFragment fragment, final DialogInterface.OnClickListener listener) {
        Object[] objArr = {fragment, listener};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5aeb65a5ddbd496256fc1c8e2a8091da", 4611686018427387904L) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5aeb65a5ddbd496256fc1c8e2a8091da") : new UserLockDelegateClickListener(fragment, listener);
    }

    private final UserLockDialogFragment fragment;
    /**
     * Listener handed through to logoutAndProceed exactly as given; a null stored here reaches
     * that method as null.
     */
    private final DialogInterface.OnClickListener listener;

    public UserLockDelegateClickListener(final UserLockDialogFragment fragment, final DialogInterface.OnClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int click) {
        Object[] objArr = {dialogInterface, Integer.valueOf(click)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // A patch for onClick takes the whole call, and the else branch ensures logoutAndProceed
        // is not also run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2dec4c50478dc5d238bed3d7f8420258", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2dec4c50478dc5d238bed3d7f8420258");
        } else {
            UserLockDialogFragment.logoutAndProceed(fragment, listener, dialogInterface, click);
        }
    }
}
