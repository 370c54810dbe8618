/*
 * Tracks open screens in creation order so that screens can be closed by class from anywhere.
 * BaseActivity pushes in onCreate and removes in onDestroy, and all list access is synchronized on
 * the singleton.
 */
package com.meituan.qcs.r.module.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's open screens (BaseActivity ones), oldest first.
 */
public final class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * Weak references keep the list from holding a destroyed screen alive; cleared entries are
     * pruned in remove.
     */
    private final List<WeakReference<Activity>> stack = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    synchronized void push(Activity activity) {
        stack.add(new WeakReference<>(activity));
    }

    synchronized void remove(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = stack.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            // Also drops cleared references in the same pass, so the list does not grow with dead
            // entries.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /** Closes every open screen of the given class. */
    public void finishActivities(Class<? extends Activity> type) {
        // Matches are collected under the lock and finished outside it, so the lock is not held
        // while finish runs.
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<Activity> ref : stack) {
                Activity a = ref.get();
                if (a != null && type.isInstance(a)) {
                    toFinish.add(a);
                }
            }
        }
        for (Activity a : toFinish) {
            // Skips screens already on their way out so finish is not called twice.
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }
}
