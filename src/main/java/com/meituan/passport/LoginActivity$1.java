package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Title bar of LoginActivity: its back view finishes the screen (FinishOnClickListener).
 */
public final class LoginActivity$1 {
    public static ChangeQuickRedirect redirect;
    public final LoginActivity this$0;

    public LoginActivity$1(LoginActivity activity) {
        this.this$0 = activity;
    }

    public void bind(View back) {
        back.setOnClickListener(FinishOnClickListener.create(this));
    }
}
