/*
 * Returns the fragment from a failure dialog to its initial state, as the cancel listener does,
 * but with the interrupted flag raised while the dialog is dismissed. The order is: set
 * interrupted, dismiss, clear interrupted, notify the page listener if there is one, switch to
 * initialState. PatchProxy checks for this class and for the FailureDialogs handler come first and
 * either can end the click.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceRetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FaceDetectionSubFragment2.FailureDialogs fragmentCallback;

    public FaceRetryClickListener(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A supplied replacement for this method runs through accessDispatch and ends the click
        // here.
        if (PatchProxy.isSupport(params, this, redirect, false, "fb063b17523c8d7d91edb3f3f715d013", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "fb063b17523c8d7d91edb3f3f715d013");
            return;
        }
        FaceDetectionSubFragment2.FailureDialogs callback = this.fragmentCallback;
        // patch hook of the enclosing callback
        Object[] callbackParams = {view};
        ChangeQuickRedirect callbackRedirect = FaceDetectionSubFragment2.FailureDialogs.changeQuickRedirect;
        // Checked against the FailureDialogs redirect, so a replacement of the callback's handler
        // also skips the body.
        if (PatchProxy.isSupport(callbackParams, callback, callbackRedirect, false, "72e240e821020bca083c6fef67e62b7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(callbackParams, callback, callbackRedirect, false, "72e240e821020bca083c6fef67e62b7d");
            return;
        }
        // Any code run during dismiss() that reads the flag sees true; it is cleared on the next
        // lines, so afterwards the flag is false, as after a cancel.
        FaceDetectionSubFragment2.setInterrupted(callback.fragment, true);
        callback.fragment.dialog.dismiss();
        FaceDetectionSubFragment2.setInterrupted(callback.fragment, false);
        // With no holder or no pageListener the notification is skipped, but the state switch
        // still happens.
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
        if (PatchProxy.isSupport(params, null, redirect, true, "e611e779c27b4911b727361df790ba2d", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "e611e779c27b4911b727361df790ba2d");
        }
        return new FaceRetryClickListener(fragmentCallback);
    }

    /**
     * Builds the same listener as newInstance behind its own dispatch check.
     */
    private static View.OnClickListener createListener(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        Object[] params = {fragmentCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "d378d5aa0ed9cdfc1577bfc1f746012e", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "d378d5aa0ed9cdfc1577bfc1f746012e");
        }
        return new FaceRetryClickListener(fragmentCallback);
    }
}
