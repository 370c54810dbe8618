package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.retrofit.Error;

/**
 * Verify callback of CompleteBirthdayFragment: a passed birthday goes to the host; a wrong one
 * unlocks and clears the field for another try.
 */
public final class CompleteBirthdayFragmentVerifyListener implements RequestCallback {
    private final CompleteBirthdayFragment fragment;

    public CompleteBirthdayFragmentVerifyListener(CompleteBirthdayFragment fragment) {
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
    public void onError(String requestCode, Error error) {
        fragment.hideProgress();
        if (!fragment.handleError(requestCode, error, true)) {
            CompleteBirthdayFragment.enableInput(fragment, true);
            fragment.resetText(true);
        }
    }
}
