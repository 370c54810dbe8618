package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.bean.VerifyResult;
import com.meituan.android.yoda.interfaces.RequestCallback;

/**
 * Outcome of submitting the ID-card number: passed tells the screen; a refusal shows its message
 * and clears the input for another try.
 */
public final class CompleteIDCardSubmitCallback implements RequestCallback {
    private final CompleteIDCardFragment fragment;

    public CompleteIDCardSubmitCallback(CompleteIDCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(VerifyResult result) {
        fragment.onVerifyStateChanged(true);
    }

    @Override
    public void onRequestFailWithError(int code, String message) {
        fragment.onVerifyStateChanged(false);
        CompleteIDCardFragment.getTipsView(fragment).setText(message);
        CompleteIDCardFragment.getIdInput(fragment).clear();
    }

    @Override
    public void onRequestFailWithTips(String tips) {
        onRequestFailWithError(0, tips);
    }
}
