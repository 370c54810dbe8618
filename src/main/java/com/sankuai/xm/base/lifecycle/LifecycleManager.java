/*
 * Tracks the most recently created or resumed activity once attach registers this object with the
 * application's lifecycle callbacks. The reference is weak, so the activity can still be garbage
 * collected, and getTopActivity then returns null.
 */
package com.sankuai.xm.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Tracks the activity on top, once attached to the application. */
public final class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleManager INSTANCE = new LifecycleManager();
    private WeakReference<Activity> top = new WeakReference<>(null);
    private Application attached;

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(Application app) {
        // Only the first non-null application is registered and later calls are ignored, so the
        // callbacks are never registered twice.
        if (attached == null && app != null) {
            attached = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized Activity getTopActivity() {
        return top.get();
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // A new reference replaces the old one, so the latest create or resume wins. Synchronizing
        // makes the change visible to getTopActivity on other threads.
        top = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Clears the record only when the destroyed activity is the tracked one. If another
        // activity has already resumed, its record stays.
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Treating creation as resumption makes an activity the top one as soon as it is created,
        // before its onResume runs.
        onActivityResumed(activity);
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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
