package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.retrofit.Error;

/**
 * Verify callback of PwdFragment: a passed password goes to the host; a wrong one clears the input
 * for another try.
 */
public final class PwdFragment$1 implements RequestCallback {
    public final PwdFragment fragment;

    public PwdFragment$1(PwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onYodaResponse(String requestCode, String responseCode) {
        fragment.hideProgress();
        if (fragment.requestCallback != null) {
            fragment.requestCallback.onYodaResponse(requestCode, responseCode);
        }
    }

    @Override
    public void onCancel(String requestCode) {
        fragment.hideProgress();
        if (fragment.requestCallback != null) {
            fragment.requestCallback.onCancel(requestCode);
        }
    }

    @Override
    public void onError(String requestCode, Error error) {
        fragment.hideProgress();
        if (!fragment.handleError(requestCode, error, true)) {
            PwdFragment.clearFragmentInput(fragment);
        }
    }
}
