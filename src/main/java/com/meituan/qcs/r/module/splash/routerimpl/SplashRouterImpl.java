/*
 * Builds the intent for SplashActivity and starts it from the given context.
 */
package com.meituan.qcs.r.module.splash.routerimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.splash.api.SplashRouter;
import com.meituan.qcs.r.module.splash.ui.SplashActivity;

public class SplashRouterImpl implements SplashRouter {

    @Override
    public void open(Context context) {
        context.startActivity(getSplashIntent(context));
    }

    @Override
    public Intent getSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // A context that is not an activity has no task to join, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
