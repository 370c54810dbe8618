/*
 * Runnable that restarts the fragment's camera preview and stamps previewStartTime with the
 * current wall-clock milliseconds. It reaches the camera and the timestamp through the
 * PreviewDialogs owner's fragment. Before the local body runs, PatchProxy is checked twice, once
 * for this class and once for the owner; either redirect replaces the body.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FacePreviewStartTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Owner whose fragment holds the camera and previewStartTime.
     */
    private final FaceDetectionLoginFragment.PreviewDialogs owner;

    @Override
    public final void run() {
        Object[] os = new Object[0];
        ChangeQuickRedirect quickRedirect = FacePreviewStartTask.quickRedirect;
        // The empty argument array reflects that run takes no parameters.
        if (PatchProxy.isSupport(os, this, quickRedirect, false, "da01eaabaf2f705a883dc2b4ecd17eed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, quickRedirect, false, "da01eaabaf2f705a883dc2b4ecd17eed");
        } else {
            FaceDetectionLoginFragment.PreviewDialogs callback = this.owner;
            Object[] callbackArgs = new Object[0];
            ChangeQuickRedirect callbackRedirect = FaceDetectionLoginFragment.PreviewDialogs.quickRedirect;
            if (PatchProxy.isSupport(callbackArgs, callback, callbackRedirect, false, "d9c41c9dfe1aa07faae6e306440aed5a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(callbackArgs, callback, callbackRedirect, false, "d9c41c9dfe1aa07faae6e306440aed5a");
                return;
            }
            // Any exception from startPreview is caught and only its stack trace is printed, so
            // run does not propagate a failure from this call.
            try {
                FaceDetectionLoginFragment.getCamera(callback.fragment).startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // previewStartTime is written even when startPreview threw. For example, if run
            // executes at 1000 ms, the field becomes 1000 whether or not the preview actually
            // started.
            callback.fragment.previewStartTime = System.currentTimeMillis();
        }
    }

    public FacePreviewStartTask(FaceDetectionLoginFragment.PreviewDialogs owner) {
        this.owner = owner;
    }

    /**
     * Factory returning a patched Runnable when a redirect applies, otherwise a new task.
     */
    public static Runnable create(FaceDetectionLoginFragment.PreviewDialogs owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = FacePreviewStartTask.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "f0fdd253dfb1eb8406f5323e9ff7ccb1", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(os, null, quickRedirect, true, "f0fdd253dfb1eb8406f5323e9ff7ccb1");
        } else {
            return new FacePreviewStartTask(owner);
        }
    }

    /**
     * Private factory with its own patch key; it builds the same task.
     */
    private static Runnable createLazy(FaceDetectionLoginFragment.PreviewDialogs owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = FacePreviewStartTask.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "e8ccf174565fe2e367e91c84289cca7d", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(os, null, quickRedirect, true, "e8ccf174565fe2e367e91c84289cca7d");
        } else {
            return new FacePreviewStartTask(owner);
        }
    }
}
