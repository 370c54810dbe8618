/*
 * Does the deferred work of the post path: FacePostClickListener queues it on the fragment's
 * handler, and when it runs it dismisses the failure dialog, clears the interrupted flag, stops
 * the camera preview and closes detection, in that order. It keeps only the FailureDialogs
 * callback and reaches the fragment through it. run takes no arguments, so both PatchProxy checks,
 * for this class and for the FailureDialogs handler, pass empty parameter arrays.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StopPreviewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FaceDetectionSubFragment2.FailureDialogs fragmentCallback;

    public StopPreviewRunnable(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public final void run() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A replacement for run, if PatchProxy reports one, executes instead and the steps below
        // are skipped.
        if (PatchProxy.isSupport(params, this, redirect, false, "f7e8d84754060ec23d71fd96939f3ab2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "f7e8d84754060ec23d71fd96939f3ab2");
            return;
        }
        FaceDetectionSubFragment2.FailureDialogs callback = this.fragmentCallback;
        // patch hook of the enclosing callback
        Object[] callbackParams = new Object[0];
        ChangeQuickRedirect callbackRedirect = FaceDetectionSubFragment2.FailureDialogs.changeQuickRedirect;
        // Checked against the FailureDialogs redirect, so a replacement of the callback's handler
        // also skips the body.
        if (PatchProxy.isSupport(callbackParams, callback, callbackRedirect, false, "3f01ba8c5d668c0877044403be11ad24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(callbackParams, callback, callbackRedirect, false, "3f01ba8c5d668c0877044403be11ad24");
            return;
        }
        // The flag is cleared before the preview stop and closeDetection, so both see the fragment
        // as not interrupted.
        callback.fragment.dialog.dismiss();
        FaceDetectionSubFragment2.setInterrupted(callback.fragment, false);
        FaceDetectionSubFragment2.getCameraController(callback.fragment).stopPreview();
        // closeDetection comes after stopPreview, so detection is closed only once the preview
        // stop has been requested.
        FaceDetectionSubFragment2.closeDetection(callback.fragment);
    }

    /**
     * Public factory: returns the dispatched runnable if one is supplied, otherwise a new runnable
     * over the given callback.
     */
    public static Runnable newInstance(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        Object[] params = {fragmentCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "07bc6883f2917399e30678a17d263183", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(params, null, redirect, true, "07bc6883f2917399e30678a17d263183");
        }
        return new StopPreviewRunnable(fragmentCallback);
    }

    /**
     * Builds the same runnable as newInstance behind its own dispatch check.
     */
    private static Runnable createRunnable(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        Object[] params = {fragmentCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "dae623886647cc9aeff3e99be6638b9c", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(params, null, redirect, true, "dae623886647cc9aeff3e99be6638b9c");
        }
        return new StopPreviewRunnable(fragmentCallback);
    }
}
