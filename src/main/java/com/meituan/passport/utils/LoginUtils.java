package com.meituan.passport.utils;

import android.app.Activity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;

/**
 * What every login path does on success: store the user with its login type, and close the login
 * screen (result OK) unless the app keeps it.
 */
public final class LoginUtils {
    private LoginUtils() {
    }

    public static void handleLoginSuccess(User user, Activity activity, int loginType, boolean finish) {
        if (user == null || activity == null) {
            return;
        }
        UserCenter.getInstance(activity).loginSuccess(user, loginType);
        if (finish) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
