/*
 * Builds the SMS-code login view in code. Each listener is made by a create(this) factory, and the
 * public static methods below take the fragment as their first argument and reach its views
 * through the public fields. updateButtons derives both buttons' enabled state from the two inputs
 * and codeSent, and reruns after view creation, each text change and each send attempt. sendCode
 * and the login call PassportServer on the calling thread. Failures go to
 * DynamicLoginErrorHandler, and login outcomes are also reported to the "dynamic_login" monitor
 * module.
 */
package com.meituan.passport.login.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.PassportConfig;
import com.meituan.passport.R;
import com.meituan.passport.backend.PassportServer;
import com.meituan.passport.clickaction.ValueSource;
import com.meituan.passport.dialogs.VoiceConfirmDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.LoginModuleFactory;
import com.meituan.passport.exception.skyeyemonitor.module.DynamicLoginModule;
import com.meituan.passport.pojo.User;
import com.meituan.passport.utils.LoginUtils;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;
import com.meituan.android.yoda.util.YodaViewUtils;

/**
 * SMS-code login: mobile number (argument "mobile" fills it in; "code_sent" when a code already
 * went to it), "send code" (again after a
 * confirmation, or as a voice call), code, log in. A passed login stores the user (type 100) and
 * closes the login screen unless the app keeps it; an error shows in the tips line.
 */
public class DynamicAccountLoginFragment extends Fragment {
    /**
     * The login type handleLoginSuccess receives for an SMS-code login.
     */
    public static final int LOGIN_TYPE = 100;
    public PassportEditText mobileText;
    public PassportEditText codeText;
    public PassportButton sendButton;
    public PassportButton loginButton;
    public TextView tipsView;
    /**
     * Becomes true after a successful send, or comes from the "code_sent" argument. Nothing here
     * sets it back to false later, and it is not written to saved state.
     */
    private boolean codeSent;

    /**
     * Only the number goes into the arguments. A caller that has already sent a code adds
     * "code_sent" to the same bundle afterwards, as MobileIndexFragment does.
     */
    public static DynamicAccountLoginFragment newInstance(String mobile) {
        DynamicAccountLoginFragment fragment = new DynamicAccountLoginFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mobileText = new PassportEditText(inflater.getContext());
        mobileText.setInputType(InputType.TYPE_CLASS_PHONE);
        codeText = new PassportEditText(inflater.getContext());
        codeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        sendButton = new PassportButton(inflater.getContext());
        sendButton.setText(R.string.passport_send_code);
        loginButton = new PassportButton(inflater.getContext());
        loginButton.setText(R.string.passport_login);
        TextView passwordEntry = new TextView(inflater.getContext());
        passwordEntry.setText(R.string.passport_password_login);
        TextView voiceEntry = new TextView(inflater.getContext());
        voiceEntry.setText(R.string.passport_voice_code);
        TextView resendEntry = new TextView(inflater.getContext());
        resendEntry.setText(R.string.passport_resend_code);
        tipsView = new TextView(inflater.getContext());
        // The array order is the on-screen order from top to bottom: number, send, code, login,
        // tips, then the three text entries.
        for (View v : new View[]{mobileText, sendButton, codeText, loginButton, tipsView, resendEntry, voiceEntry, passwordEntry}) {
            root.addView(v);
        }
        // "code_sent" is read only when a mobile argument exists. getBoolean gives false when the
        // key is absent, so a prefilled number alone still leaves login disabled.
        if (getArguments() != null && getArguments().getString("mobile") != null) {
            mobileText.setText(getArguments().getString("mobile"));
            codeSent = getArguments().getBoolean("code_sent");
        }
        mobileText.setTextChangeListener(DynamicTextWatcher.create(this));
        codeText.setTextChangeListener(DynamicTextWatcher.create(this));
        sendButton.setClickAction(DynamicAccountClickAction.create(this));
        loginButton.setClickAction(DynamicFragmentClickAction.create(this));
        passwordEntry.setOnClickListener(DynamicFragmentClickListener.create(this));
        voiceEntry.setOnClickListener(DynamicFragmentClickListenerC.create(this));
        resendEntry.setOnClickListener(DynamicFragmentRetryListener.create(this));
        root.setOnClickListener(DynamicFragmentTapListener.create(this));
        // Sets the enabled state before any typing. For example, a prefilled valid number with
        // code_sent enables send but keeps login off until a code is typed.
        updateButtons();
        return root;
    }

    private void updateButtons() {
        // The check uses getParam rather than the raw text and needs a 1 followed by exactly ten
        // digits. For example, "12345678901" passes, while "2345678901" (ten digits) and any value
        // with a country prefix fail.
        boolean mobileOk = mobileText.getParam().matches("1\\d{10}");
        sendButton.setEnabled(mobileOk);
        // Login also needs codeSent and at least one typed character; the code's length and
        // content are not checked.
        loginButton.setEnabled(mobileOk && codeSent && codeText.getParam().length() > 0);
    }

    /**
     * On success codeSent turns true and the tips line confirms the send. On an ApiException
     * codeSent keeps its old value and the error handler deals with the error. Both buttons are
     * recomputed in either case.
     */
    private void sendCode(String mobile) {
        try {
            PassportServer.sendSmsCode(mobile);
            codeSent = true;
            tipsView.setText(R.string.passport_code_sent);
        } catch (ApiException e) {
            DynamicLoginErrorHandler.create(this).handle(e, false);
        }
        updateButtons();
    }

    /** Send-code button. */
    public static void onAccountClick(DynamicAccountLoginFragment fragment, View view) {
        // The number is read through ValueSource over DynamicParamProvider rather than straight
        // from the field; the cast assumes that value is a String.
        fragment.sendCode((String) ValueSource.of(DynamicParamProvider.create(fragment)).getValue());
    }

    /** Login button. */
    public static void onActionClick(DynamicAccountLoginFragment fragment, View view) {
        String mobile = (String) ValueSource.of(DynamicParamProvider.create(fragment)).getValue();
        // The cast assumes "dynamic_login" maps to a DynamicLoginModule; any other type throws
        // ClassCastException.
        DynamicLoginModule monitor = (DynamicLoginModule) LoginModuleFactory.getInstance().getModule("dynamic_login");
        try {
            User user = PassportServer.loginBySmsCode(mobile, fragment.codeText.getParam());
            monitor.reportSuccess(null);
            LoginUtils.handleLoginSuccess(user, fragment.getActivity(), LOGIN_TYPE, !PassportConfig.isKeepLoginPage());
        } catch (ApiException e) {
            // Unlike the password screen, every login ApiException is reported as a failure before
            // the error handler shows it.
            monitor.reportFailure(e);
            DynamicLoginErrorHandler.create(fragment).handle(e, false);
        }
    }

    /** "Log in with password" entry: the password screen replaces this one. */
    public static void onFragmentClick(DynamicAccountLoginFragment fragment, View view) {
        // getId() is 0 when the fragment was not added into a container view, so there is no
        // target to replace and the click does nothing. commitAllowingStateLoss lets the swap run
        // even after state was saved, at the cost of losing it if the activity is restored.
        if (fragment.getFragmentManager() != null && fragment.getId() != 0) {
            fragment.getFragmentManager().beginTransaction().replace(fragment.getId(), new AccountLoginFragment()).commitAllowingStateLoss();
        }
    }

    /** "Get the code by voice call" entry: asks first, then sends. */
    public static void onExtraClick(DynamicAccountLoginFragment fragment, View view) {
        // The dialog gets the number as it reads at click time. Its listener later sends to the
        // number the dialog passes back.
        VoiceConfirmDialogFragment.newInstance(fragment.mobileText.getParam(), DynamicVoiceConfirmListener.create(fragment))
                .show(fragment.getChildFragmentManager(), "voice_confirm");
    }

    /** "Send again" entry: asks first, then sends. */
    public static void onRetryClick(DynamicAccountLoginFragment fragment, View view) {
        // The same dialog class as the voice path, shown under a different tag and with the SMS
        // listener.
        VoiceConfirmDialogFragment.newInstance(fragment.mobileText.getParam(), DynamicSmsConfirmListener.create(fragment))
                .show(fragment.getChildFragmentManager(), "sms_confirm");
    }

    /**
     * Sends to the number the confirmation passes in, which can differ from what the field shows
     * by then.
     */
    public static void onSmsConfirm(DynamicAccountLoginFragment fragment, String mobile) {
        fragment.sendCode(mobile);
    }

    public static void onVoiceConfirm(DynamicAccountLoginFragment fragment, String mobile) {
        fragment.sendCode(mobile);
    }

    /** A tap outside the inputs hides the keyboard. */
    public static void onFragmentTap(DynamicAccountLoginFragment fragment, View view) {
        YodaViewUtils.hideSoftInput(fragment.codeText);
    }

    /** Button of the error dialog: clears the code for a new try. */
    public static void onDialogClick(DynamicAccountLoginFragment fragment, DialogInterface dialog, int which) {
        // After the field is emptied, the next updateButtons run keeps login disabled until a new
        // code is typed.
        fragment.codeText.setText("");
        dialog.dismiss();
    }

    /**
     * An edit in either field recomputes both buttons.
     */
    public static void onTextChanged(DynamicAccountLoginFragment fragment, Editable editable) {
        fragment.updateButtons();
    }

    /** The mobile number typed. */
    public static Object provideParam(DynamicAccountLoginFragment fragment) {
        // The same getParam value that updateButtons checks against the pattern.
        return fragment.mobileText.getParam();
    }

    /** The country code used when the user picks none. */
    public static Object provideDefaultParam(DynamicAccountLoginFragment fragment) {
        return "86";
    }

    /** Shows the error in the tips line. */
    public static boolean handleLoginError(DynamicAccountLoginFragment fragment, ApiException e, boolean isNetError) {
        // Returning true marks the error as handled. isNetError does not change what is shown.
        fragment.tipsView.setText(e.getMessage());
        return true;
    }
}
