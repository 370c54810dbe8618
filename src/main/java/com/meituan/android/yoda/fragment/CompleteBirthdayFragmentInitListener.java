/*
 * Receives the result of the initial request that CompleteBirthdayFragment registers in
 * setupCallback. On success it waits 300 ms, then focuses the fragment's birthday field and shows
 * the keyboard. On error it hands the action and error to the fragment's handleError with false.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaFragmentListener;
import com.meituan.android.yoda.util.YodaViewUtils;

public final class CompleteBirthdayFragmentInitListener implements YodaFragmentListener<YodaResult> {
    public final CompleteBirthdayFragment fragment;

    public CompleteBirthdayFragmentInitListener(CompleteBirthdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String action, @NonNull YodaResult data) {
        fragment.postDelayed(() -> focusInput(), 300L);
    }

    @Override
    public final void onError(String action, @NonNull com.meituan.android.yoda.retrofit.Error error) {
        fragment.handleError(action, error, false);
    }

    /**
     * Fetches the field through the fragment's static accessor, since the field is private.
     */
    private void focusInput() {
        CompleteBirthdayFragment.getEditText(fragment).requestFocus();
        YodaViewUtils.showKeyboard(CompleteBirthdayFragment.getEditText(fragment));
    }
}
