/*
 * App-wide lifecycle callbacks that spot the homepage by comparing each activity's class name with
 * the component of the intent IMainActivityRouter builds, and log its creation, showing and
 * destruction. On creation a FragmentActivity homepage is handed to the workbench permission
 * agency. Each resume sets up the permission requester again, and destruction unbinds the agency
 * and releases the checker, so the permission helpers follow the homepage's lifetime. The router
 * is looked up on every callback rather than cached.
 */
package com.meituan.qcs.r.android.moduleconfig.homepage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.homepage.agency.WorkBenchPermissionAgency;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.homepage.permission.danger.PermissionChecker2;
import com.meituan.qcs.logger.QcsLogger;

/**
 * Logs when the homepage (the screen IMainActivityRouter opens) shows and goes, and binds the
 * workbench's permission requesters to it while it lives.
 */
public final class HomepageActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "Homepage";

    /**
     * Returns false when no router is registered or its intent names no component; subclasses do
     * not match, since the class names must be equal.
     */
    private static boolean isHomepage(Activity activity) {
        IMainActivityRouter router = ServiceLocator.getService(IMainActivityRouter.class);
        if (router == null) {
            return false;
        }
        android.content.Intent main = router.getMainIntent(activity);
        return main != null && main.getComponent() != null
                && activity.getClass().getName().equals(main.getComponent().getClassName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isHomepage(activity)) {
            QcsLogger.info(TAG, "homepage created");
            if (activity instanceof FragmentActivity) {
                WorkBenchPermissionAgency.getInstance().onWorkBenchActivityCreate((FragmentActivity) activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isHomepage(activity)) {
            QcsLogger.info(TAG, "homepage shown");
            // This runs on every resume, not just the first, so each return to the homepage sets
            // the requester up again.
            PermissionChecker2.getInstance().initRequester();
        }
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isHomepage(activity)) {
            QcsLogger.info(TAG, "homepage destroyed");
            WorkBenchPermissionAgency.getInstance().onWorkBenchActivityDestroy();
            PermissionChecker2.getInstance().release();
        }
    }
}
