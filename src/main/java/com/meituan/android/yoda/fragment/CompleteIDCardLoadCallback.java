package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.bean.VerifyResult;
import com.meituan.android.yoda.interfaces.RequestCallback;

/**
 * Once the ID-card step's information is loaded, puts the focus on the input; a failed load shows
 * its message in the tips line.
 */
public final class CompleteIDCardLoadCallback implements RequestCallback {
    private final CompleteIDCardFragment fragment;

    public CompleteIDCardLoadCallback(CompleteIDCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(VerifyResult result) {
        fragment.requestInputFocus();
    }

    @Override
    public void onRequestFailWithError(int code, String message) {
        CompleteIDCardFragment.getTipsView(fragment).setText(message);
    }

    @Override
    public void onRequestFailWithTips(String tips) {
        CompleteIDCardFragment.getTipsView(fragment).setText(tips);
    }
}
