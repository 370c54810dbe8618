/*
 * Declares how to open the login screen (plainly, with a reason or with a message), how to build
 * its Intent, and how to tell whether an activity is the login screen.
 */
package com.meituan.qcs.r.module.login.api.baseservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Opens the login screen (registered in ServiceLoader: LoginRouterImpl).
 */
public interface ILoginRouter {
    void start(Context context);

    void startWithReason(Context context, String reason);

    void startWithMessage(Context context, String message);

    @NonNull
    Intent createIntent(Context context);

    boolean isLoginActivity(Activity activity);
}
