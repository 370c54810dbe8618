/*
 * Builds the password login view in code, with the fields in a vertical list, and gives the login
 * button an AccountLoginClickAction made from this fragment and the account field.
 * handleLoginClick calls PassportServer.loginByPassword on the calling thread and reports the
 * outcome to the "account_login" monitor module. On success it passes the user to
 * LoginUtils.handleLoginSuccess. The views are public fields so that the static handler can reach
 * them through the fragment.
 */
package com.meituan.passport.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.PassportConfig;
import com.meituan.passport.R;
import com.meituan.passport.backend.PassportServer;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.LoginModuleFactory;
import com.meituan.passport.exception.skyeyemonitor.module.AccountLoginModule;
import com.meituan.passport.pojo.User;
import com.meituan.passport.utils.LoginUtils;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;

/**
 * Password login: account (mobile) and password. A passed login stores the user (type 200) and
 * closes the login screen unless the app keeps it; an error shows in the tips line.
 */
public class AccountLoginFragment extends Fragment {
    /**
     * The login type passed to handleLoginSuccess to mark a password login; the SMS-code,
     * third-party and SSO paths pass 100, 300 and 400.
     */
    public static final int LOGIN_TYPE = 200;
    public PassportEditText accountText;
    public PassportEditText passwordText;
    public PassportButton loginButton;
    public TextView tipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        accountText = new PassportEditText(inflater.getContext());
        passwordText = new PassportEditText(inflater.getContext());
        // The password variation masks the typed characters.
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new PassportButton(inflater.getContext());
        loginButton.setText(R.string.passport_login);
        tipsView = new TextView(inflater.getContext());
        root.addView(accountText);
        root.addView(passwordText);
        root.addView(loginButton);
        root.addView(tipsView);
        loginButton.setClickAction(AccountLoginClickAction.create(this, accountText));
        return root;
    }

    /**
     * The account comes from the field's getParam, while the password is the EditText's plain
     * text, passed as typed without trimming.
     */
    public static void handleLoginClick(AccountLoginFragment fragment, PassportEditText accountText, View view) {
        // The cast assumes the factory returns an AccountLoginModule for "account_login"; any
        // other module type throws ClassCastException here.
        AccountLoginModule monitor = (AccountLoginModule) LoginModuleFactory.getInstance().getModule("account_login");
        try {
            User user = PassportServer.loginByPassword(accountText.getParam(), fragment.passwordText.getText().toString());
            monitor.reportSuccess(null);
            // The last argument closes the login page only when PassportConfig.isKeepLoginPage()
            // is false.
            LoginUtils.handleLoginSuccess(user, fragment.getActivity(), LOGIN_TYPE, !PassportConfig.isKeepLoginPage());
        } catch (ApiException e) {
            // Only the wrong-password code goes to the monitor. Every ApiException, that one
            // included, still ends with its message in the tips line.
            if (e.code == PassportServer.ERROR_WRONG_PASSWORD) {
                monitor.reportPasswordWrong(e);
            }
            fragment.tipsView.setText(e.getMessage());
        }
    }
}
