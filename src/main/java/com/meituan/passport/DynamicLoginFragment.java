/*
 * Builds a small phone-login view in code: a number field checked by EditTextValidator, a clear
 * mark, a send-code button, and a tips line hidden at first. The clear mark reaches
 * onEditTextClick through a listener made with this fragment. The two FlagSetters are also made
 * with this fragment and map to onStateChanged and onToggleChanged below. send runs the SMS
 * request inline, between raising and lowering the toggle flag.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.backend.PassportServer;
import com.meituan.passport.clickaction.ValueSource;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.module.FlagSetter;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;

/**
 * Compact SMS-login entry: the number field (valid = 11 digits starting with 1, clearable by
 * tapping its clear mark) and "send code". While sending, the button is locked (toggle flag);
 * the tips line is shown when there is something to say (state flag).
 */
public class DynamicLoginFragment extends Fragment {
    public PassportEditText mobileText;
    public PassportButton sendButton;
    public TextView tipsView;
    /**
     * Both setters are created when the fragment is constructed, before any view exists. Flags
     * must not change before onCreateView has set the views that the change hooks touch.
     */
    private final FlagSetter stateFlag = LoginStateListener.create(this);
    private final FlagSetter toggleFlag = LoginToggleListener.create(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mobileText = new PassportEditText(inflater.getContext());
        mobileText.setInputType(InputType.TYPE_CLASS_PHONE);
        // The validator decides isValid for send. isTextValid below holds the 11-digit rule.
        mobileText.setValidator(EditTextValidator.getInstance());
        TextView clear = new TextView(inflater.getContext());
        clear.setText(R.string.passport_clear);
        clear.setOnClickListener(LoginTextClickListener.create(this, mobileText));
        sendButton = new PassportButton(inflater.getContext());
        sendButton.setText(R.string.passport_send_code);
        sendButton.setClickAction(v -> send());
        tipsView = new TextView(inflater.getContext());
        tipsView.setVisibility(View.GONE);
        root.addView(mobileText);
        root.addView(clear);
        root.addView(sendButton);
        root.addView(tipsView);
        return root;
    }

    private void send() {
        // An invalid number shows the invalid-number tip and returns before the button is ever
        // locked.
        if (!mobileText.isValid()) {
            tipsView.setText(R.string.passport_mobile_invalid);
            stateFlag.setFlag(true);
            return;
        }
        // Locks the button before the request so a second tap cannot send again. It is unlocked
        // after the request returns or fails with ApiException.
        toggleFlag.setFlag(true);
        try {
            // The number is read through a ValueSource over a LoginParamProvider built on this
            // fragment, then cast to String.
            PassportServer.sendSmsCode((String) ValueSource.of(LoginParamProvider.create(this)).getValue());
            tipsView.setText(R.string.passport_code_sent);
        } catch (ApiException e) {
            tipsView.setText(e.getMessage());
        }
        // The tips line is shown for both outcomes, sent or error text, before the lock is
        // released.
        stateFlag.setFlag(true);
        toggleFlag.setFlag(false);
    }

    public static Object getLoginParam(DynamicLoginFragment fragment) {
        // Returns whatever param the number field supplies.
        return fragment.mobileText.getParam();
    }

    public static boolean isTextValid(Editable s) {
        // Trims the text, then requires exactly 11 digits with a leading 1. For example,
        // 12345678901 passes, while 1234567890 (ten digits) and 22345678901 (leading 2) fail. Null
        // fails.
        return s != null && s.toString().trim().matches("1\\d{10}");
    }

    /** The clear mark empties its field and hides the tips. */
    public static void onEditTextClick(DynamicLoginFragment fragment, PassportEditText editText, View v) {
        editText.setText("");
        // Lowering the state flag hides the tips line once the field is empty.
        fragment.stateFlag.setFlag(false);
    }

    public static void onStateChanged(DynamicLoginFragment fragment, boolean shown) {
        fragment.tipsView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static void onToggleChanged(DynamicLoginFragment fragment, boolean loading) {
        // Loading disables the button, and idle enables it again.
        fragment.sendButton.setEnabled(!loading);
    }
}
