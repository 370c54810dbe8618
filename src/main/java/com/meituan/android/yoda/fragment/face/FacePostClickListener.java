/*
 * Moves the closing of a failure dialog off the click: onClick only posts a StopPreviewRunnable,
 * built from the same FailureDialogs callback, to the fragment's handler. That runnable dismisses
 * the dialog, clears the interrupted flag, stops the camera preview and closes detection.
 * PatchProxy checks for this class and for the FailureDialogs handler come first and either can
 * end the click.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FacePostClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FaceDetectionSubFragment2.FailureDialogs fragmentCallback;

    public FacePostClickListener(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "1e9e4f7189847d410e6407801fabf5cc", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "1e9e4f7189847d410e6407801fabf5cc");
            return;
        }
        FaceDetectionSubFragment2.FailureDialogs callback = this.fragmentCallback;
        // patch hook of the enclosing callback
        Object[] callbackParams = {view};
        ChangeQuickRedirect callbackRedirect = FaceDetectionSubFragment2.FailureDialogs.changeQuickRedirect;
        if (PatchProxy.isSupport(callbackParams, callback, callbackRedirect, false, "5878bae482cae52ad50307d563b23ba0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(callbackParams, callback, callbackRedirect, false, "5878bae482cae52ad50307d563b23ba0");
            return;
        }
        // The click itself dismisses nothing; the dialog stays up until the handler runs the
        // posted runnable.
        FaceDetectionSubFragment2.getHandler(callback.fragment).post(StopPreviewRunnable.newInstance(callback));
    }

    /**
     * Public factory: returns the dispatched listener if one is supplied, otherwise a new listener
     * over the given callback.
     */
    public static View.OnClickListener newInstance(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        Object[] params = {fragmentCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "b08d4c0431d0450e40aa73eadce61091", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "b08d4c0431d0450e40aa73eadce61091");
        }
        return new FacePostClickListener(fragmentCallback);
    }

    /**
     * Builds the same listener as newInstance behind its own dispatch check.
     */
    private static View.OnClickListener createListener(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        Object[] params = {fragmentCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "f8f5e8a6749ee64368e4d7966805ffb9", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "f8f5e8a6749ee64368e4d7966805ffb9");
        }
        return new FacePostClickListener(fragmentCallback);
    }
}
