/*
 * Click handler that does no fragment work inside the click itself. It queues a
 * FacePreviewStopTask for the same owner on the fragment's Handler, and that task later dismisses
 * the dialog, stops the camera preview and retries. Both this class's and the owner's PatchProxy
 * redirects are checked before anything is posted.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FacePostClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Owner passed on to the posted FacePreviewStopTask; the listener keeps no other state.
     */
    private final FaceDetectionLoginFragment.PreviewDialogs owner;
    @Override
    public final void onClick(View view) {
        Object[] os = {view};
        ChangeQuickRedirect quickRedirect = FacePostClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, this, quickRedirect, false, "5a1f40acc68636b633f505b1bc618bdb", 4611686018427387906L)) {
            PatchProxy.accessDispatch(os, this, quickRedirect, false, "5a1f40acc68636b633f505b1bc618bdb");
        } else {
            FaceDetectionLoginFragment.PreviewDialogs callback = this.owner;
            // Only the view is passed to the owner-level redirect; a hit returns without posting.
            Object[] callbackArgs = {view};
            ChangeQuickRedirect callbackRedirect = FaceDetectionLoginFragment.PreviewDialogs.quickRedirect;
            // When no redirect applies, the posted task runs only once the Handler processes the
            // message, after onClick has returned.
            if (PatchProxy.isSupport(callbackArgs, callback, callbackRedirect, false, "681786bfaf81c2fce33a3347b231cd00", 4611686018427387904L)) {
                PatchProxy.accessDispatch(callbackArgs, callback, callbackRedirect, false, "681786bfaf81c2fce33a3347b231cd00");
                return;
            }
            // stop the preview and retry on the fragment's handler
            FaceDetectionLoginFragment.getHandler(callback.fragment).post(FacePreviewStopTask.create(callback));
        }
    }

    /**
     * Stores the owner; nothing is posted until a click arrives.
     */
    public FacePostClickListener(FaceDetectionLoginFragment.PreviewDialogs owner) {
        this.owner = owner;
    }

    /**
     * Factory returning the redirect's listener when patched, otherwise a new one.
     */
    public static View.OnClickListener create(FaceDetectionLoginFragment.PreviewDialogs owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = FacePostClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "3289beddaadda1c4c55d2046845e68ae", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(os, null, quickRedirect, true, "3289beddaadda1c4c55d2046845e68ae");
        } else {
            return new FacePostClickListener(owner);
        }
    }

    /**
     * Private factory with a separate patch key; it yields the same listener as create.
     */
    private static View.OnClickListener createLazy(FaceDetectionLoginFragment.PreviewDialogs owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = FacePostClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "3a5c028e708fc93f19a087f9765097a7", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(os, null, quickRedirect, true, "3a5c028e708fc93f19a087f9765097a7");
        } else {
            return new FacePostClickListener(owner);
        }
    }
}
