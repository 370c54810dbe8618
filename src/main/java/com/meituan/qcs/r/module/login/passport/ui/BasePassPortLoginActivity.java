/*
 * Runs the mobile-number and SMS-code login page and leaves the business steps to subclasses.
 * onCreate reads the web URL and the from-web flag from the Intent, inflates the form and wires
 * the login button to login. login checks the input, signs in through PassportServer and stores
 * the user in UserCenter. Every failure goes through showError, which shows the text and also
 * calls businessLoginFail. A success goes to startWebPage when the page came from the web with a
 * URL, otherwise to businessLoginSuccess. show and showFromWeb build the Intent and start the
 * page.
 */
package com.meituan.qcs.r.module.login.passport.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.pojo.User;
import com.meituan.passport.LoginActivity;
import com.meituan.qcs.r.module.login.passport.R;

import rx.Observable;

import com.meituan.passport.backend.PassportServer;

/**
 * The account login page: mobile number and SMS code. A successful sign-in goes to
 * businessLoginSuccess, a failed one to businessLoginFail; mWebUrl is the page to open after
 * login when the login was started from a web page.
 */
public abstract class BasePassPortLoginActivity extends LoginActivity {
    public static final String EXTRA_URL = "extra_login_url";
    public static final String EXTRA_FROM_WEB = "extra_login_from_web";

    protected String mWebUrl;
    /**
     * True only when showFromWeb started the page; a missing extra reads as false.
     */
    protected boolean fromWeb;
    private EditText mobileInput;
    private EditText codeInput;
    private TextView errorText;

    public abstract void businessLoginSuccess(User user, boolean registered, String code);

    public abstract void businessLoginFail(String errorInfo);

    public abstract void startWebPage(String mobile);

    public abstract Observable<String> getTokenObservable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This getIntent() is the Activity's own; the static getIntent below takes two arguments.
        if (intent != null) {
            mWebUrl = intent.getStringExtra(EXTRA_URL);
            fromWeb = intent.getBooleanExtra(EXTRA_FROM_WEB, false);
        }
        setContentView(R.layout.passport_login_activity);
        mobileInput = findViewById(R.id.et_login_mobile);
        codeInput = findViewById(R.id.et_login_code);
        errorText = findViewById(R.id.tv_login_error);
        Button loginButton = findViewById(R.id.btn_login);
        // Both fields are trimmed, so leading or trailing spaces never fail the checks.
        loginButton.setOnClickListener(v -> login(mobileInput.getText().toString().trim(), codeInput.getText().toString().trim()));
    }

    /** Signs in with the number and code; a mobile number has 11 digits. */
    void login(String mobile, String code) {
        // The number must be a 1 followed by exactly ten digits. Ten or twelve digits, or a
        // leading 2, fail here before any server call.
        if (!mobile.matches("1\\d{10}")) {
            showError(getString(R.string.passport_login_mobile_invalid));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showError(getString(R.string.passport_login_code_empty));
            return;
        }
        User user = PassportServer.signIn(mobile, code);
        // A null user from the server means the sign-in failed.
        if (user == null) {
            showError(getString(R.string.passport_login_failed));
            return;
        }
        // Clears the text of an earlier failed attempt.
        errorText.setText("");
        // Like every passport login path, the signed-in user is stored with its login type.
        com.meituan.passport.UserCenter.getInstance(this).loginSuccess(user, com.meituan.passport.login.fragment.DynamicAccountLoginFragment.LOGIN_TYPE);
        // Both the flag and a non-empty URL are needed; a from-web start without a URL falls
        // through to businessLoginSuccess, which always gets registered as false here.
        if (fromWeb && !TextUtils.isEmpty(mWebUrl)) {
            startWebPage(mobile);
        } else {
            businessLoginSuccess(user, false, code);
        }
    }

    /**
     * Every failed check ends here, so subclasses hear each failure as well as the user seeing it.
     */
    private void showError(String message) {
        errorText.setText(message);
        businessLoginFail(message);
    }

    public static Intent getIntent(Context context, Class<? extends BasePassPortLoginActivity> page) {
        return new Intent(context, page);
    }

    public static void show(Context context, String url, Class<? extends BasePassPortLoginActivity> page) {
        Intent intent = getIntent(context, page).putExtra(EXTRA_URL, url);
        // A non-Activity context, such as the application, has no task of its own to start the
        // page in, so NEW_TASK is needed.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showFromWeb(Context context, String url, Class<? extends BasePassPortLoginActivity> page) {
        // Same as show, but sets the from-web flag, so a successful login leads to startWebPage.
        Intent intent = getIntent(context, page).putExtra(EXTRA_URL, url).putExtra(EXTRA_FROM_WEB, true);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
