/*
 * Closes a failure dialog and returns the face-detection fragment to its initial state when a
 * dialog button is clicked. The listener keeps only the FailureDialogs callback and reaches the
 * fragment's dialog, flags, listeners and state through callback.fragment and static helpers of
 * FaceDetectionSubFragment2. Two PatchProxy checks come first, one for this class and one for the
 * FailureDialogs handler, and either can end the click before the body runs.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Route to the fragment this click acts on; set once in the constructor.
     */
    private final FaceDetectionSubFragment2.FailureDialogs fragmentCallback;

    public FaceCancelClickListener(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, accessDispatch runs it and
        // nothing below executes.
        if (PatchProxy.isSupport(params, this, redirect, false, "c37f4b35166ff5450c6ddd38bde525d9", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "c37f4b35166ff5450c6ddd38bde525d9");
            return;
        }
        FaceDetectionSubFragment2.FailureDialogs callback = this.fragmentCallback;
        // patch hook of the enclosing callback
        Object[] callbackParams = {view};
        ChangeQuickRedirect callbackRedirect = FaceDetectionSubFragment2.FailureDialogs.changeQuickRedirect;
        // A second check against the FailureDialogs redirect, so a replacement of the callback's
        // handler also skips the body.
        if (PatchProxy.isSupport(callbackParams, callback, callbackRedirect, false, "e758630caf23fd17782ec040dc1ca7ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(callbackParams, callback, callbackRedirect, false, "e758630caf23fd17782ec040dc1ca7ea");
            return;
        }
        // Order matters: the dialog is dismissed and interrupted cleared before the page listener
        // hears of it, and the state switch comes last.
        callback.fragment.dialog.dismiss();
        FaceDetectionSubFragment2.setInterrupted(callback.fragment, false);
        // With no holder or no pageListener the notification is skipped, but the state switch
        // below still runs.
        if (FaceDetectionSubFragment2.getCallbackHolder(callback.fragment) != null && FaceDetectionSubFragment2.getCallbackHolder(callback.fragment).pageListener != null) {
            FaceDetectionSubFragment2.notifyPageListener(callback.fragment);
        }
        FaceDetectionSubFragment2.switchState(callback.fragment, callback.fragment.initialState);
    }

    /**
     * Public factory: returns the dispatched listener if one is supplied, otherwise a new listener
     * over the given callback.
     */
    public static View.OnClickListener newInstance(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        Object[] params = {fragmentCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "e8e55ec568d8ce22e07a10c7cf8a5c10", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "e8e55ec568d8ce22e07a10c7cf8a5c10");
        }
        return new FaceCancelClickListener(fragmentCallback);
    }

    /**
     * Builds the same listener as newInstance behind its own dispatch check.
     */
    private static View.OnClickListener createListener(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        Object[] params = {fragmentCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "3c66979e1b01d5eaa93cf88cfa55b55b", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "3c66979e1b01d5eaa93cf88cfa55b55b");
        }
        return new FaceCancelClickListener(fragmentCallback);
    }
}
