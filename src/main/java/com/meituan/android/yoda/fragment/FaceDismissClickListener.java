/*
 * Click handler that dismisses the fragment's face-detection dialog, finishes the fragment with
 * statusCancel, and passes the stored tag to verifyListener.onCancel. Everything it touches is
 * reached through the PreviewDialogs owner's fragment. Each method runs its local body only when
 * PatchProxy reports no redirect; otherwise accessDispatch takes the call.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceDismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Owner whose fragment supplies the dialog, the flag, the status and the listener.
     */
    private final FaceDetectionLoginFragment.PreviewDialogs owner;
    /**
     * Reported to verifyListener.onCancel on each click that runs the local body.
     */
    private final String tag;
    @Override
    public final void onClick(View view) {
        Object[] os = {view};
        ChangeQuickRedirect quickRedirect = FaceDismissClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, this, quickRedirect, false, "3c8d72c0d93aa3c2950f15aaf6a3d6e5", 4611686018427387906L)) {
            PatchProxy.accessDispatch(os, this, quickRedirect, false, "3c8d72c0d93aa3c2950f15aaf6a3d6e5");
        } else {
            FaceDetectionLoginFragment.PreviewDialogs callback = this.owner;
            String tag = this.tag;
            Object[] callbackArgs = {tag, view};
            ChangeQuickRedirect callbackRedirect = FaceDetectionLoginFragment.PreviewDialogs.quickRedirect;
            // Redirect check on the owner's patch field, with the tag and view as arguments; a hit
            // returns at once.
            if (PatchProxy.isSupport(callbackArgs, callback, callbackRedirect, false, "afbbf06706b69f1fae27b217ed5b4642", 4611686018427387904L)) {
                PatchProxy.accessDispatch(callbackArgs, callback, callbackRedirect, false, "afbbf06706b69f1fae27b217ed5b4642");
                return;
            }
            // Unlike the cancel handler, this one does not set handlingDialog before dismiss(). It
            // only forces the flag to false afterwards.
            FaceDetectionLoginFragment.getDialog(callback.fragment).dismiss();
            callback.fragment.handlingDialog = false;
            // The finish comes first and the callback second. A null verifyListener simply skips
            // the callback.
            FaceDetectionLoginFragment.finishWithStatus(callback.fragment, callback.fragment.statusCancel);
            if (callback.fragment.verifyListener != null) {
                callback.fragment.verifyListener.onCancel(tag);
            }
        }
    }

    public FaceDismissClickListener(FaceDetectionLoginFragment.PreviewDialogs owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    /**
     * Factory that returns the redirect's listener when a patch applies, otherwise a fresh
     * instance.
     */
    public static View.OnClickListener create(FaceDetectionLoginFragment.PreviewDialogs owner, String tag) {
        Object[] os = {owner, tag};
        ChangeQuickRedirect quickRedirect = FaceDismissClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "acb432d06e7b7070636d47363965d769", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(os, null, quickRedirect, true, "acb432d06e7b7070636d47363965d769");
        } else {
            return new FaceDismissClickListener(owner, tag);
        }
    }

    /**
     * Private factory with its own patch key; it constructs the same listener as create.
     */
    private static View.OnClickListener createLazy(FaceDetectionLoginFragment.PreviewDialogs owner, String tag) {
        Object[] os = {owner, tag};
        ChangeQuickRedirect quickRedirect = FaceDismissClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "b320950f44f71bafaaaf06864a3a9e0a", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(os, null, quickRedirect, true, "b320950f44f71bafaaaf06864a3a9e0a");
        } else {
            return new FaceDismissClickListener(owner, tag);
        }
    }
}
