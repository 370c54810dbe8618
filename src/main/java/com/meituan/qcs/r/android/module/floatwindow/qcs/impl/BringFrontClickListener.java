/*
 * Handles a click on the float window by bringing the app's own task back to the foreground, or by
 * launching the app when none of the three most recent running tasks belongs to it. onClick calls
 * bringAppToFront, which cancels any pending check, moves the matching task to the front and posts
 * a delayed message. 500 ms later the handler asks ActivityTracker whether the app is still in the
 * background and reports success or "not open". With no matching task, launchApp sends the
 * package's launch intent through a one-shot PendingIntent, and falls back to startActivity if
 * that intent was cancelled.
 */
package com.meituan.qcs.r.android.module.floatwindow.qcs.impl;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowController;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowLogger;
import com.meituan.qcs.r.module.splash.api.SplashRouter;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class BringFrontClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the application context rather than the caller's, so the listener keeps no reference
     * to a shorter-lived context; every later call uses it.
     */
    private Context appContext;
    @SuppressLint("HandlerLeak")
    private Handler delayHandler;
    private SplashRouter splashRouter;

    public BringFrontClickListener(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When a patch redirect is installed and supports this constructor, PatchProxy runs the
        // replacement and the setup below is skipped, leaving the fields unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9af45c5f023116f68f8a55347db6b978", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9af45c5f023116f68f8a55347db6b978");
            return;
        }
        this.splashRouter = ServiceLocator.getService(SplashRouter.class);


        // Checks, shortly after the task was moved to front, whether the app really left the background
        this.delayHandler = new Handler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void handleMessage(Message msg) {
                Object[] objArr = {msg};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b69463af55a541e553c9c64cec529bda", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b69463af55a541e553c9c64cec529bda");
                    return;
                }
                super.handleMessage(msg);
                // The message's what value is not inspected, so any message counts as a check;
                // still being in the background after the delay is reported as a failed
                // bring-to-front.
                if (ActivityTracker.getInstance().isBackground()) {
                    Sniffer.getInstance().reportError("qcs_r", "popBringFront", "not open");
                } else {
                    Sniffer.getInstance().report("qcs_r", "popBringFront", "success");
                }
                // Logging needs a non-null, log-enabled floatWindowState; a null state only skips
                // the log.
                if (FloatWindowController.getInstance().floatWindowState != null && FloatWindowController.getInstance().floatWindowState.isLogEnabled()) {
                    QcsLogger.info("onPopClick", "after click, isBackground:" + ActivityTracker.getInstance().isBackground());
                }
            }
        };
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "98e0b77ae40adc9d971a2f82a0816e5e", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "98e0b77ae40adc9d971a2f82a0816e5e");
            return;
        }
        // Both branches call bringAppToFront; the log flag only decides whether "real Click" is
        // logged first.
        if (FloatWindowController.getInstance().floatWindowState == null || !FloatWindowController.getInstance().floatWindowState.isLogEnabled()) {
            bringAppToFront(this.appContext);
        } else {
            QcsLogger.info("onPopClick", "real Click");
            bringAppToFront(this.appContext);
        }
        // Sends the click statistics event for the page ActivityTracker reports as current,
        // whichever path was taken above.
        StaticsReporter.report(ActivityTracker.getInstance().getCurrentPage(), "b_qcs_c8uiqor2_mc", "c_qcs_v09obexb");
    }

    private void bringAppToFront(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "da123679d2efcd5d0317c2d4ca2a6c9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "da123679d2efcd5d0317c2d4ca2a6c9f");
            return;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // At most three tasks are returned; on newer Android versions only the caller's own tasks
        // are listed, which is enough for matching this package.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(3);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
            // A task matches when its top activity's package equals the app's package; the first
            // match is used and the remaining tasks are not examined.
            if (context.getPackageName().equals(runningTaskInfo.topActivity.getPackageName())) {
                // Cancelling before the move keeps one check per click sequence: with rapid
                // clicks, only the last click's check fires, 500 ms after that click.
                cancelPendingCheck();
                activityManager.moveTaskToFront(runningTaskInfo.id, 1);
                postDelayedCheck();
                return;
            }
        }
        // Reached only when no returned task matched, including an empty list; the app is launched
        // afresh, and the miss is logged and reported as noProcess.
        launchApp(context);
        FloatWindowLogger.log("PopClick", "bring2Front error,not Found process");
        Sniffer.getInstance().reportError("qcs_r", "popBringFront", "noProcess");
    }

    private void launchApp(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "98750d60c6e1e95de05764d917ce4dd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "98750d60c6e1e95de05764d917ce4dd1");
            return;
        }
        // A null context is logged and nothing is launched.
        if (context == null) {
            FloatWindowLogger.log("PopClick", "tryLaunch error,context is null");
            return;
        }
        Intent intent = null;
        try {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // NEW_TASK lets the activity start from a non-Activity context; RESET_TASK_IF_NEEDED
            // resets an existing task when it is brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Uses request code 1 with FLAG_ONE_SHOT; send() throws CanceledException if the
            // pending intent can no longer be sent, which leads to the direct start below.
            PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT).send();
        } catch (PendingIntent.CanceledException e) {
            QcsLogger.error("PopClick", "show new order failed ", e);
            try {
                // The fallback starts the same intent directly; NEW_TASK is already set, and any
                // failure here is only logged.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e2) {
                QcsLogger.error("PopClick", "show new order failed", e2);
            }

        }

    }

    private void postDelayedCheck() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5cb34f4620fcc9654dee29e5c92d1f54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5cb34f4620fcc9654dee29e5c92d1f54");
        } else {
            // Message what 1 is delivered after 500 ms on the looper of the thread that built this
            // listener, because the handler was created with no explicit looper.
            this.delayHandler.sendEmptyMessageDelayed(1, 500L);
        }
    }

    private void cancelPendingCheck() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cbf7d16e212f12bd3ddf418e30b37852", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cbf7d16e212f12bd3ddf418e30b37852");
        } else {
            // A null token removes every pending message and callback of this handler, which drops
            // any earlier check.
            this.delayHandler.removeCallbacksAndMessages(null);
        }
    }
}
