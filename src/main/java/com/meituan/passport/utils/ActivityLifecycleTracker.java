/*
 * Application lifecycle callback that remembers the most recently resumed activity. Only resume
 * and destroy events matter; the others are ignored.
 */
package com.meituan.passport.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Passport's activity lifecycle callbacks, registered on the application at passport setup: it
 * keeps the activity last resumed (cleared when that one is destroyed).
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    /**
     * Held weakly, so the remembered activity can still be garbage-collected, and get() may return
     * null even without a destroy event.
     */
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Identity check, so destroying an older activity leaves a newer resumed one in place.
        // Example: A resumed, then B resumed, then A destroyed keeps B.
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
