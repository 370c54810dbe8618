/*
 * Handles a failure-dialog click by closing the dialog, putting the fragment in its errorState and
 * passing an error code and Error to the response listener. The code and Error are fixed when the
 * listener is built, so the report carries the values from that moment, not from the time of the
 * click. As with the sibling listeners, PatchProxy checks for this class and for the
 * FailureDialogs handler run first, and either can end the click.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceErrorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FaceDetectionSubFragment2.FailureDialogs fragmentCallback;
    /**
     * Captured at construction and handed unchanged to onError; nothing here checks it for null.
     */
    private final String errorCode;
    private final Error error;

    public FaceErrorClickListener(FaceDetectionSubFragment2.FailureDialogs fragmentCallback, String errorCode, Error error) {
        this.fragmentCallback = fragmentCallback;
        this.errorCode = errorCode;
        this.error = error;
    }

    @Override
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b29f01b60811d5f8b560668f4087c85d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "b29f01b60811d5f8b560668f4087c85d");
            return;
        }
        FaceDetectionSubFragment2.FailureDialogs callback = this.fragmentCallback;
        String errorCode = this.errorCode;
        Error error = this.error;
        // patch hook of the enclosing callback
        Object[] callbackParams = {errorCode, error, view};
        ChangeQuickRedirect callbackRedirect = FaceDetectionSubFragment2.FailureDialogs.changeQuickRedirect;
        if (PatchProxy.isSupport(callbackParams, callback, callbackRedirect, false, "22f234bce98078ff13e6ca75fc3f2e91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(callbackParams, callback, callbackRedirect, false, "22f234bce98078ff13e6ca75fc3f2e91");
            return;
        }
        callback.fragment.dialog.dismiss();
        FaceDetectionSubFragment2.setInterrupted(callback.fragment, false);
        // The state switch comes before onError, so the fragment is already in errorState when the
        // response listener runs.
        FaceDetectionSubFragment2.switchState(callback.fragment, callback.fragment.errorState);
        // With no holder or no responseListener the error goes unreported, though the dialog is
        // still closed and the state still changed.
        if (FaceDetectionSubFragment2.getCallbackHolder(callback.fragment) != null && FaceDetectionSubFragment2.getCallbackHolder(callback.fragment).responseListener != null) {
            FaceDetectionSubFragment2.getCallbackHolder(callback.fragment).responseListener.onError(errorCode, error);
        }
    }

    /**
     * Public factory: returns the dispatched listener if one is supplied, otherwise a new listener
     * holding the callback, code and Error.
     */
    public static View.OnClickListener newInstance(FaceDetectionSubFragment2.FailureDialogs fragmentCallback, String errorCode, Error error) {
        Object[] params = {fragmentCallback, errorCode, error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "9abbdc9fe4b6c5db33f58c935f546650", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "9abbdc9fe4b6c5db33f58c935f546650");
        }
        return new FaceErrorClickListener(fragmentCallback, errorCode, error);
    }

    /**
     * Builds the same listener as newInstance behind its own dispatch check.
     */
    private static View.OnClickListener createListener(FaceDetectionSubFragment2.FailureDialogs fragmentCallback, String errorCode, Error error) {
        Object[] params = {fragmentCallback, errorCode, error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "9dab4744fddcdc1f65538b48a09ec266", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "9dab4744fddcdc1f65538b48a09ec266");
        }
        return new FaceErrorClickListener(fragmentCallback, errorCode, error);
    }
}
