package com.meituan.android.yoda.fragment;

import android.os.Bundle;

import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Callback for the confirm request. Each path hides the progress first. Results go to
 * verifyCallback only when one is set and are dropped otherwise.
 */
public final class SmsFragment$5 implements RequestCallback {

    // Robust patch redirect; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect quickRedirect;
    public final SmsFragment smsFragment;

    public SmsFragment$5(SmsFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    @Override
    public final void onYodaResponse(String stepCode, String response) {
        Object[] objArr = new Object[]{stepCode, response};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fc7ce987547265bc6355c1c3d222b82a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fc7ce987547265bc6355c1c3d222b82a");
            return;
        }
        this.smsFragment.hideProgress();
        // Unlike the other paths, success does not turn the confirm button back on.
        if (this.smsFragment.verifyCallback != null) {
            this.smsFragment.verifyCallback.onYodaResponse(stepCode, response);
        }
    }

    @Override
    public final void onNextVerify(String errorCode, int errorType, Bundle paramBundle) {
        Object[] objArr = new Object[]{errorCode, Integer.valueOf(errorType), paramBundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e919e8441119d5bd616f6ea03441758d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e919e8441119d5bd616f6ea03441758d");
            return;
        }
        this.smsFragment.hideProgress();
        if (this.smsFragment.verifyCallback != null) {
            this.smsFragment.verifyCallback.onNextVerify(errorCode, errorType, paramBundle);
        }
        // The confirm button is re-enabled after forwarding, whether or not a callback was set.
        this.smsFragment.setButtonEnabled(SmsFragment.getConfirmButton(this.smsFragment), true);
    }

    @Override
    public final void onSwitchVerify(String errorCode, int errorType, Bundle paramBundle) {
        Object[] objArr = new Object[]{errorCode, Integer.valueOf(errorType), paramBundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "20316772f43b175b1c698d90eca2acd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "20316772f43b175b1c698d90eca2acd4");
            return;
        }
        this.smsFragment.hideProgress();
        if (this.smsFragment.verifyCallback != null) {
            this.smsFragment.verifyCallback.onSwitchVerify(errorCode, errorType, paramBundle);
        }
        // Same order as onNextVerify: forward if possible, then restore the confirm button.
        this.smsFragment.setButtonEnabled(SmsFragment.getConfirmButton(this.smsFragment), true);
    }

    @Override
    public final void onCancel(String stepCode) {
        Object[] objArr = new Object[]{stepCode};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b8d76ba60a190c75ba932bd9d6c8c8f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b8d76ba60a190c75ba932bd9d6c8c8f8");
            return;
        }
        // A cancel is never forwarded to verifyCallback. Only the confirm button is restored.
        this.smsFragment.hideProgress();
        this.smsFragment.setButtonEnabled(SmsFragment.getConfirmButton(this.smsFragment), true);
    }

    @Override
    public final void onError(String errorCode, Error error) {
        Object[] objArr = new Object[]{errorCode, error};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7c3100a7026641a7a84a2f4e448fe2f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7c3100a7026641a7a84a2f4e448fe2f0");
            return;
        }
        this.smsFragment.hideProgress();
        // An error that handleError consumes leaves the confirm button and the entered code
        // untouched.
        boolean handled = this.smsFragment.handleError(errorCode, error, true);
        if (!handled) {
            this.smsFragment.setButtonEnabled(SmsFragment.getConfirmButton(this.smsFragment), true);
            // The entered code is cleared so a fresh one must be typed before confirming again.
            SmsFragment.getCodeEdit(this.smsFragment).setText("");
        }
    }
}
