package com.meituan.android.yoda.fragment;

import android.os.Bundle;

import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Callback for the voice confirm request. Each path hides the progress first. Results go to
 * verifyCallback only when one is set and are dropped otherwise.
 */
public final class VoiceFragment$5 implements RequestCallback {

    // Robust patch redirect; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect quickRedirect;
    public final VoiceFragment voiceFragment;

    public VoiceFragment$5(VoiceFragment voiceFragment) {
        this.voiceFragment = voiceFragment;
    }

    @Override
    public final void onYodaResponse(String stepCode, String response) {
        Object[] objArr = new Object[]{stepCode, response};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "18e0721914846e7ba245ac79a0a9814f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "18e0721914846e7ba245ac79a0a9814f");
            return;
        }
        this.voiceFragment.hideProgress();
        // Unlike the other paths, success does not turn the confirm button back on.
        if (this.voiceFragment.verifyCallback != null) {
            this.voiceFragment.verifyCallback.onYodaResponse(stepCode, response);
        }
    }

    @Override
    public final void onNextVerify(String errorCode, int errorType, Bundle paramBundle) {
        Object[] objArr = new Object[]{errorCode, Integer.valueOf(errorType), paramBundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f48a8600b615a8becda7a1830c64d29d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f48a8600b615a8becda7a1830c64d29d");
            return;
        }
        this.voiceFragment.hideProgress();
        if (this.voiceFragment.verifyCallback != null) {
            this.voiceFragment.verifyCallback.onNextVerify(errorCode, errorType, paramBundle);
        }
        // The confirm button is re-enabled after forwarding, whether or not a callback was set.
        this.voiceFragment.setButtonEnabled(VoiceFragment.getConfirmButton(this.voiceFragment), true);
    }

    @Override
    public final void onSwitchVerify(String errorCode, int errorType, Bundle paramBundle) {
        Object[] objArr = new Object[]{errorCode, Integer.valueOf(errorType), paramBundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f279683ffd420ee52d267791326db895", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f279683ffd420ee52d267791326db895");
            return;
        }
        this.voiceFragment.hideProgress();
        if (this.voiceFragment.verifyCallback != null) {
            this.voiceFragment.verifyCallback.onSwitchVerify(errorCode, errorType, paramBundle);
        }
        // Same order as onNextVerify: forward if possible, then restore the confirm button.
        this.voiceFragment.setButtonEnabled(VoiceFragment.getConfirmButton(this.voiceFragment), true);
    }

    @Override
    public final void onCancel(String stepCode) {
        Object[] objArr = new Object[]{stepCode};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "741b34f1bca217ab5f648eaf4f8ada37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "741b34f1bca217ab5f648eaf4f8ada37");
            return;
        }
        // A cancel is never forwarded to verifyCallback. Only the confirm button is restored.
        this.voiceFragment.hideProgress();
        this.voiceFragment.setButtonEnabled(VoiceFragment.getConfirmButton(this.voiceFragment), true);
    }

    @Override
    public final void onError(String errorCode, Error error) {
        Object[] objArr = new Object[]{errorCode, error};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6377e571472057a63438dfc46620e1eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6377e571472057a63438dfc46620e1eb");
            return;
        }
        this.voiceFragment.hideProgress();
        // An error that handleError consumes leaves the confirm button and the entered code as
        // they are.
        boolean handled = this.voiceFragment.handleError(errorCode, error, true);
        if (!handled) {
            this.voiceFragment.setButtonEnabled(VoiceFragment.getConfirmButton(this.voiceFragment), true);
            // The entered code is cleared so the user must type a new one before confirming again.
            VoiceFragment.getCodeEdit(this.voiceFragment).setText("");
        }
    }
}
