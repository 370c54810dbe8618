/*
 * Click handler that closes the fragment's face-detection dialog, finishes the fragment with its
 * cancel status, and then reports the cancel with the stored tag. Instances are bound to a
 * PreviewDialogs owner, and all fragment state is reached through that owner's fragment field: the
 * dialog, the handlingDialog flag, statusCancel and verifyListener. Each method first asks
 * PatchProxy whether a redirect applies. If one does, accessDispatch handles the call and the
 * local body is skipped.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * PreviewDialogs whose fragment every click acts on; it is fixed at construction.
     */
    private final FaceDetectionLoginFragment.PreviewDialogs owner;
    /**
     * Passed unchanged to verifyListener.onCancel on each click that reaches the local body.
     */
    private final String tag;
    @Override
    public final void onClick(View view) {
        Object[] os = {view};
        ChangeQuickRedirect quickRedirect = FaceCancelClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, this, quickRedirect, false, "6e77f84ea324d4f30848017acbe31f47", 4611686018427387906L)) {
            PatchProxy.accessDispatch(os, this, quickRedirect, false, "6e77f84ea324d4f30848017acbe31f47");
        } else {
            FaceDetectionLoginFragment.PreviewDialogs callback = this.owner;
            String tag = this.tag;
            Object[] callbackArgs = {tag, view};
            ChangeQuickRedirect callbackRedirect = FaceDetectionLoginFragment.PreviewDialogs.quickRedirect;
            // This second redirect check is keyed on the PreviewDialogs patch field, with the tag
            // and view as arguments. A hit returns before the dialog is touched.
            if (PatchProxy.isSupport(callbackArgs, callback, callbackRedirect, false, "1d167144c80671a0864f738961b40f94", 4611686018427387904L)) {
                PatchProxy.accessDispatch(callbackArgs, callback, callbackRedirect, false, "1d167144c80671a0864f738961b40f94");
                return;
            }
            // handlingDialog is true only while dismiss() runs and is reset right after it, so
            // anything that reads the flag during the dismiss sees true.
            callback.fragment.handlingDialog = true;
            FaceDetectionLoginFragment.getDialog(callback.fragment).dismiss();
            callback.fragment.handlingDialog = false;
            // The fragment is finished before the listener hears of the cancel. When
            // verifyListener is null, only the finish happens.
            FaceDetectionLoginFragment.finishWithStatus(callback.fragment, callback.fragment.statusCancel);
            if (callback.fragment.verifyListener != null) {
                callback.fragment.verifyListener.onCancel(tag);
            }
        }
    }

    public FaceCancelClickListener(FaceDetectionLoginFragment.PreviewDialogs owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    /**
     * Public factory: returns the redirect's result when a patch applies, otherwise a new
     * listener.
     */
    public static View.OnClickListener create(FaceDetectionLoginFragment.PreviewDialogs owner, String tag) {
        Object[] os = {owner, tag};
        ChangeQuickRedirect quickRedirect = FaceCancelClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "d563ca0bbeac6d658344577b32db2901", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(os, null, quickRedirect, true, "d563ca0bbeac6d658344577b32db2901");
        } else {
            return new FaceCancelClickListener(owner, tag);
        }
    }

    /**
     * Private counterpart of create with its own patch key; it builds the same listener.
     */
    private static View.OnClickListener createLazy(FaceDetectionLoginFragment.PreviewDialogs owner, String tag) {
        Object[] os = {owner, tag};
        ChangeQuickRedirect quickRedirect = FaceCancelClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "962f0f875c79d3dacf0dbad5c8b361e4", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(os, null, quickRedirect, true, "962f0f875c79d3dacf0dbad5c8b361e4");
        } else {
            return new FaceCancelClickListener(owner, tag);
        }
    }
}
