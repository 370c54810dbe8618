/*
 * Runnable, posted by FacePostClickListener, that closes the fragment's dialog, clears
 * handlingDialog, stops the camera preview and then calls the fragment's retry. The order matters:
 * the dialog is gone and the preview is stopped before retry is invoked. Both this class's and the
 * owner's PatchProxy redirects are checked first, and either one skips the local body.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FacePreviewStopTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Owner whose fragment holds the dialog, the camera and the retry entry point.
     */
    private final FaceDetectionLoginFragment.PreviewDialogs owner;

    @Override
    public final void run() {
        Object[] os = new Object[0];
        ChangeQuickRedirect quickRedirect = FacePreviewStopTask.quickRedirect;
        if (PatchProxy.isSupport(os, this, quickRedirect, false, "43e162428f38d7ef73ad78f6ebf4628c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, quickRedirect, false, "43e162428f38d7ef73ad78f6ebf4628c");
        } else {
            FaceDetectionLoginFragment.PreviewDialogs callback = this.owner;
            Object[] callbackArgs = new Object[0];
            ChangeQuickRedirect callbackRedirect = FaceDetectionLoginFragment.PreviewDialogs.quickRedirect;
            // Owner-level redirect with no arguments; a hit returns before the dialog is
            // dismissed.
            if (PatchProxy.isSupport(callbackArgs, callback, callbackRedirect, false, "025492c8252ba0e61b93b9d525efff36", 4611686018427387904L)) {
                PatchProxy.accessDispatch(callbackArgs, callback, callbackRedirect, false, "025492c8252ba0e61b93b9d525efff36");
                return;
            }
            // The dialog is dismissed and the flag cleared before the camera is touched.
            FaceDetectionLoginFragment.getDialog(callback.fragment).dismiss();
            callback.fragment.handlingDialog = false;
            // stopPreview is not wrapped in a try, so an exception here leaves run before retry is
            // reached.
            FaceDetectionLoginFragment.getCamera(callback.fragment).stopPreview();
            // retry runs only after the preview has been stopped and the dialog closed.
            FaceDetectionLoginFragment.retry(callback.fragment);
        }
    }

    public FacePreviewStopTask(FaceDetectionLoginFragment.PreviewDialogs owner) {
        this.owner = owner;
    }

    /**
     * Factory used by FacePostClickListener; a patch redirect may return a different Runnable.
     */
    public static Runnable create(FaceDetectionLoginFragment.PreviewDialogs owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = FacePreviewStopTask.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "4e9437088d72c4055c70ca76f674684f", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(os, null, quickRedirect, true, "4e9437088d72c4055c70ca76f674684f");
        } else {
            return new FacePreviewStopTask(owner);
        }
    }

    /**
     * Private factory with its own patch key; it creates the same task.
     */
    private static Runnable createLazy(FaceDetectionLoginFragment.PreviewDialogs owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = FacePreviewStopTask.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "c2c0990ace0ae2e6da55243b6ffb5111", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(os, null, quickRedirect, true, "c2c0990ace0ae2e6da55243b6ffb5111");
        } else {
            return new FacePreviewStopTask(owner);
        }
    }
}
