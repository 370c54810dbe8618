/*
 * Tracks whether any activity of the app is started by counting onActivityStarted against
 * onActivityStopped, and publishes the result in the static isBackground flag that other code
 * reads.
 */
package com.meituan.android.common.locate.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.android.common.locate.provider.LocationProvider2;

/** Whether the app is in the background (no started activity), followed from the activity callbacks. */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    public static volatile boolean isBackground = true;
    private static volatile AppLifecycle instance;
    private int started;

    /**
     * Creates the instance once under the class lock. It registers for callbacks only when
     * LocationProvider2.context is an Application; otherwise isBackground keeps its starting value
     * of true.
     */
    public static AppLifecycle getInstance() {
        if (instance == null) {
            synchronized (AppLifecycle.class) {
                if (instance == null) {
                    instance = new AppLifecycle();
                    Context context = LocationProvider2.context;
                    if (context instanceof Application) {
                        ((Application) context).registerActivityLifecycleCallbacks(instance);
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        isBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamps at zero so a stop whose start came before registration cannot make the count
        // negative. For example, started 0 plus one stop gives 0, and isBackground stays true.
        started = Math.max(0, started - 1);
        isBackground = started == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
