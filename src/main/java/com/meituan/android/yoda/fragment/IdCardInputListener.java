/*
 * Adapts a TextInputView String listener to CompleteIDCardFragment. Each input value goes to the
 * static recordInput together with the fragment captured at creation.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.widget.view.TextInputView;

/**
 * Records each change of the ID-card input (CompleteIDCardFragment.recordInput).
 */
public final class IdCardInputListener implements TextInputView.Listener<String> {
    private final CompleteIDCardFragment fragment;

    /**
     * The constructor is private, so create is the only way in.
     */
    private IdCardInputListener(CompleteIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public static TextInputView.Listener<String> create(CompleteIDCardFragment fragment) {
        return new IdCardInputListener(fragment);
    }

    @Override
    public void on(String input) {
        // The text is forwarded as received, without trimming or checks.
        CompleteIDCardFragment.recordInput(fragment, input);
    }
}
