/*
 * Follows activity lifecycle callbacks to know which activity is resumed, which created ones are
 * still alive and how many are started. When the started count drops to zero, the app is marked
 * background and each listener hears onBackground; the next start gives onForeground. getInstance
 * returns the AppLifecycleManager singleton, so all callers share one tracker, which sees events
 * only once it is registered with the application. Activities are held through weak references so
 * the tracker never keeps them alive.
 */
package com.meituan.qcs.r.module.toolkit.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the started activities of the app. It is registered as the application's activity
 * lifecycle callbacks (as AppLifecycleManager); the app counts as in background while no activity
 * is started, and listeners hear each change.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    /**
     * Starts true so that the first onActivityStarted changes it and fires onForeground.
     */
    public volatile boolean inBackground = true;

    /**
     * During a switch the new activity starts before the old one stops, so the count stays above
     * zero and no background event fires.
     */
    private int startedCount;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private WeakReference<Activity> resumed;

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified.
     */
    private final List<AppLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    protected ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return AppLifecycleManager.getInstance();
    }

    public void addListener(AppLifecycleListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppLifecycleListener listener) {
        listeners.remove(listener);
    }

    /** The activity created last that is not yet destroyed, or null. */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** The activity resumed now; the top one when none is resumed. */
    public Activity getCurrentActivity() {
        Activity activity = resumed == null ? null : resumed.get();
        // Between one activity's pause and the next one's resume, resumed is null, so the newest
        // live activity stands in.
        return activity != null ? activity : getTopActivity();
    }

    /** The current page, as the key its statistics are reported under. */
    public Object getCurrentPage() {
        return getCurrentActivity();
    }

    public boolean isBackground() {
        return inBackground;
    }

    public boolean isForeground() {
        return !inBackground;
    }

    protected void setBackground(boolean background) {
        // Only real changes notify: each further start while in foreground calls this with false
        // and returns here.
        if (inBackground == background) {
            return;
        }
        inBackground = background;
        for (AppLifecycleListener listener : listeners) {
            if (background) {
                listener.onBackground();
            } else {
                listener.onForeground();
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        setBackground(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero so a stop without a counted start cannot drive the count negative.
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0) {
            setBackground(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Walks backwards so that removing by index skips no entry, and also drops references
        // whose activity was already collected.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }
}
