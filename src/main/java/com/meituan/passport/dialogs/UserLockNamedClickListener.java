/*
 * Bridges a dialog button press to the static UserLockDialogFragment.failWithError, passing the
 * fragment, a position and a name fixed when the listener is built, plus the dialog and the button
 * value that Android reports.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserLockNamedClickListener implements DialogInterface.OnClickListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Factory where a hot patch can provide the listener; without one it creates an instance from
     * fragment, position and name.
     */
    public static DialogInterface.OnClickListener create(final UserLockDialogFragment fragment, final int position, final String name) {
        Object[] objArr = {fragment, Integer.valueOf(position), name};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7f2edc6b3762178a3013f324f712face", 4611686018427387904L) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7f2edc6b3762178a3013f324f712face") : new UserLockNamedClickListener(fragment, position, name);
    }

    private final UserLockDialogFragment fragment;
    /**
     * Stored exactly as given and forwarded unchanged; a null name reaches failWithError as null.
     */
    private final String name;
    /**
     * Fixed per listener and distinct from the button value that onClick receives.
     */
    private final int position;

    public UserLockNamedClickListener(final UserLockDialogFragment fragment, final int position, final String name) {
        this.fragment = fragment;
        this.position = position;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int click) {
        Object[] objArr = {dialogInterface, Integer.valueOf(click)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When a patch covers onClick it runs in place of the body, and the else branch keeps
        // failWithError from also running.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "53dc610e0c6e35f63092fc56aebf1540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "53dc610e0c6e35f63092fc56aebf1540");
        } else {
            // Arguments go in the order fragment, position, name, dialog, click, which matches the
            // constructor's position-before-name order even though the fields are declared name
            // first.
            UserLockDialogFragment.failWithError(fragment, position, name, dialogInterface, click);
        }
    }
}
