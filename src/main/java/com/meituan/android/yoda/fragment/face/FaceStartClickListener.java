/*
 * Ends face detection from a failure dialog: the click marks the fragment interrupted and calls
 * closeDetection. Unlike the cancel, retry and post paths, it neither dismisses the dialog itself
 * nor clears the flag, so interrupted is still true when the click returns. PatchProxy checks for
 * this class and for the FailureDialogs handler run first and either can end the click.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceStartClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FaceDetectionSubFragment2.FailureDialogs fragmentCallback;

    public FaceStartClickListener(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a404a1ee9b3ce4f68dfa6d11a6c271dd", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a404a1ee9b3ce4f68dfa6d11a6c271dd");
            return;
        }
        FaceDetectionSubFragment2.FailureDialogs callback = this.fragmentCallback;
        // patch hook of the enclosing callback
        Object[] callbackParams = {view};
        ChangeQuickRedirect callbackRedirect = FaceDetectionSubFragment2.FailureDialogs.changeQuickRedirect;
        // A replacement of the FailureDialogs handler, if present, runs instead of the two steps
        // below.
        if (PatchProxy.isSupport(callbackParams, callback, callbackRedirect, false, "6844cdf960b1121bf664dd4061050c56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(callbackParams, callback, callbackRedirect, false, "6844cdf960b1121bf664dd4061050c56");
            return;
        }
        // The flag is set first, so closeDetection already sees the fragment as interrupted.
        FaceDetectionSubFragment2.setInterrupted(callback.fragment, true);
        FaceDetectionSubFragment2.closeDetection(callback.fragment);
    }

    /**
     * Public factory: returns the dispatched listener if one is supplied, otherwise a new listener
     * over the given callback.
     */
    public static View.OnClickListener newInstance(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        Object[] params = {fragmentCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "7de5b06166ffcd5c90b40511b1eae0ad", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "7de5b06166ffcd5c90b40511b1eae0ad");
        }
        return new FaceStartClickListener(fragmentCallback);
    }

    /**
     * Builds the same listener as newInstance behind its own dispatch check.
     */
    private static View.OnClickListener createListener(FaceDetectionSubFragment2.FailureDialogs fragmentCallback) {
        Object[] params = {fragmentCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "b069ab062e20bd6598b663bdeb82571b", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "b069ab062e20bd6598b663bdeb82571b");
        }
        return new FaceStartClickListener(fragmentCallback);
    }
}
