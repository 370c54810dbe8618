/*
 * As activity lifecycle callbacks, logs one info line per step under the ActivityLife tag, as the
 * activity's simple class name and the step. For example, a resumed MainActivity logs
 * "MainActivity resumed".
 */
package com.meituan.qcs.r.android.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Writes each screen's life steps to the app log.
 */
public class LogActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLife";

    /**
     * Only the simple name is logged, so activities with the same simple name in different
     * packages write the same text.
     */
    private static void log(Activity activity, String step) {
        QcsLogger.info(TAG, activity.getClass().getSimpleName() + " " + step);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    /**
     * Left empty, so saving instance state writes no log line.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
