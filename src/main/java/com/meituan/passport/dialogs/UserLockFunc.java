/*
 * Supplies an RxJava Func1 that maps each incoming value, cast to Integer, to the result of the
 * static UserLockDialogFragment.resolveUnlock for the fragment kept here. Func1 is used raw, so
 * both input and output are typed Object.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserLockFunc implements rx.functions.Func1 {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns a patch-provided function when one exists; otherwise a new instance bound to the
     * fragment.
     */
    public static rx.functions.Func1 create(final UserLockDialogFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3b68f885fb85bae78eaed5094094e221", 4611686018427387904L) ? (rx.functions.Func1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3b68f885fb85bae78eaed5094094e221") : new UserLockFunc(fragment);
    }

    private final UserLockDialogFragment fragment;

    public UserLockFunc(final UserLockDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // The cast happens before resolveUnlock runs, so a non-Integer value throws
        // ClassCastException, while null passes the cast and reaches resolveUnlock as null; a
        // patch, when present, supplies the result instead.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4e2761df43a06fa458a541971a607391", 4611686018427387904L) ? (Object) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4e2761df43a06fa458a541971a607391") : UserLockDialogFragment.resolveUnlock(fragment, (Integer) value);
    }
}
