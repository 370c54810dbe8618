package com.meituan.passport;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The account SDK's login screen; the app's login page builds on it. Leaving it without logging
 * in (the title bar's back view passport_back, or the back key) tells UserCenter the login was
 * cancelled.
 */
public class LoginActivity extends BaseActivity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View back = findViewById(R.id.passport_back);
        if (back != null) {
            new TitleBar(this).bind(back);
        }
    }

    @Override
    public void onBackPressed() {
        notifyCancel();
        super.onBackPressed();
    }

    /** Closes the screen; without a logged-in user this is a cancelled login. */
    public void finishAndNotify() {
        notifyCancel();
        finish();
    }

    private void notifyCancel() {
        UserCenter userCenter = UserCenter.getInstance(this);
        if (userCenter != null && !userCenter.isLogin()) {
            userCenter.loginCancel();
        }
    }

    /**
     * Title bar of LoginActivity: its back view finishes the screen (FinishOnClickListener).
     */
    public static final class TitleBar {
        public static ChangeQuickRedirect redirect;
        public final LoginActivity activity;

        public TitleBar(LoginActivity activity) {
            this.activity = activity;
        }

        public void bind(View back) {
            back.setOnClickListener(FinishOnClickListener.create(this));
        }
    }
}
