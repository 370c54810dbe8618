/*
 * Adapts a TextInputView Boolean listener to CompleteIDCardFragment. Each event is handed to the
 * static handleSubmitClick along with the fragment captured when the listener was created.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.widget.view.TextInputView;

/**
 * Submits the ID-card number once the input is complete and valid
 * (CompleteIDCardFragment.handleSubmitClick).
 */
public final class IdCardFocusListener implements TextInputView.Listener<Boolean> {
    private final CompleteIDCardFragment fragment;

    /**
     * The constructor is private, so instances come only from create.
     */
    private IdCardFocusListener(CompleteIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public static TextInputView.Listener<Boolean> create(CompleteIDCardFragment fragment) {
        return new IdCardFocusListener(fragment);
    }

    @Override
    public void on(Boolean complete) {
        // The flag is passed through unchanged. No check is made on it here.
        CompleteIDCardFragment.handleSubmitClick(fragment, complete);
    }
}
