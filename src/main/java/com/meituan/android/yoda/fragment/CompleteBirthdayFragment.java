/*
 * Runs a verification screen where the user types a birthday and submits it. Each text change
 * calls updateViewState, which shows the clear button for non-empty text and enables next only at
 * exactly eight characters. Tapping next locks input through setInputEnabled and sends the text
 * under the key "birthday" to verify, with a listener that handles the outcome. The inputLocked
 * flag is shared between the two: while it is set, text changes leave the buttons alone until
 * enableInput unlocks the screen.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;

import java.util.HashMap;

public class CompleteBirthdayFragment extends BaseFragment {
    private BaseEditText birthdayEditText;
    private View clearButton;
    private BaseButton nextButton;
    /**
     * Set by setInputEnabled(false) during a submit and cleared by setInputEnabled(true); while
     * true, updateViewState returns early so edits cannot re-enable next.
     */
    private boolean inputLocked = false;

    @Override
    public final int getType() {
        return 89;
    }

    @Override
    public final String getCid() {
        return "c_9wa9xv1c";
    }

    @Override
    public final void onEnter() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_completebirthday, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        birthdayEditText = (BaseEditText)view.findViewById(R.id.yoda_completebirthday_editText);
        setViewBid(birthdayEditText, "b_e6zw369p");
        birthdayEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateViewState();
            }
        });
        clearButton = view.findViewById(R.id.yoda_completebirthday_clear_phone);
        clearButton.setOnClickListener(v -> clearText(v));

        nextButton = (BaseButton)view.findViewById(R.id.yoda_completebirthday_verify_next);
        nextButton.setOnClickListener(v -> submitBirthday(v));
        setViewBid(nextButton, "b_2zo66yoa");

        // Picking another verification type only drops focus from the birthday field before the
        // base class handles the switch.
        setupOtherTypeButton(view, R.id.yoda_completebirthday_choose_other_type,
                "b_eidl1in8",
                () -> clearFocus());
        setupCallback();
    }

    /**
     * Static accessors give the listener classes access to the private field and method, e.g. to
     * focus the field or unlock the screen.
     */
    public static BaseEditText getEditText(CompleteBirthdayFragment fragment) {
        return fragment.birthdayEditText;
    }

    // Always re-enables input, whatever the flag says.
    public static void enableInput(CompleteBirthdayFragment fragment, boolean ignored) {
        fragment.setInputEnabled(true);
    }

    @Override
    public final void resetText(boolean isClearPswd) {
        // With false the entered text is kept.
        if (isClearPswd) {
            birthdayEditText.setText("");
        }
    }

    private void clearText(View view) {
        birthdayEditText.setText("");
    }

    private void submitBirthday(View view) {
        doSubmit();
    }

    private void clearFocus() {
        if (birthdayEditText != null) {
            birthdayEditText.clearFocus();
        }
    }

    @Override
    public final int getMode() {
        return 0;
    }

    private void setupCallback() {
        setListener(null, new CompleteBirthdayFragmentInitListener(this));
    }

    private void doSubmit() {
        // Input is disabled before the request is built, so the field and next button stay off
        // while verify is pending.
        prepareSubmit();
        setInputEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        // The raw field text is sent unchanged; no parsing or date check happens here beyond the
        // length rule in updateViewState.
        params.put("birthday", birthdayEditText.getText().toString());
        verify(params, new CompleteBirthdayFragmentVerifyListener(this));
    }

    private void updateViewState() {
        if (inputLocked) {
            return;
        }
        // Any non-empty text, even one character, shows the clear button; clearing to empty hides
        // it with GONE, so it takes no layout space.
        if (birthdayEditText.getText().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        // Length must be exactly 8: a 7-character entry leaves next disabled, the eighth character
        // enables it, and a ninth disables it again.
        if ( birthdayEditText.getText().length() == 8) {
            setButtonEnabled(nextButton, true);
        } else {
            setButtonEnabled(nextButton, false);
        }
    }

    private void setInputEnabled(boolean enabled) {
        inputLocked = !enabled;
        setButtonEnabled(nextButton, enabled);
        birthdayEditText.setEnabled(enabled);
    }
}
