/*
 * Defers a Bluetooth beacon scan to the AuroraScheduler: register() hands one instance of this
 * task to the scheduler singleton, the scheduler later calls execute(), and execute() posts a
 * Runnable to the shared HandlerHolder handler that starts the scan through BleInfoProvider. The
 * static posted flag records that this Runnable has run, and isPosted() exposes it to other code.
 * Most methods first ask PatchProxy whether a redirect is registered on changeQuickRedirect and,
 * if so, dispatch there and skip their own body.
 */
package com.meituan.android.common.locate.task;

import android.app.Application;

import com.meituan.android.aurora.AuroraScheduler;
import com.meituan.android.aurora.AuroraTask;
import com.meituan.android.common.locate.provider.BleInfoProvider;
import com.meituan.android.common.locate.provider.LocationProvider2;
import com.meituan.android.common.locate.util.HandlerHolder;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.RetryPolicy;

public final class LocateAuroraTask extends AuroraTask {
    public static final String AURORA_ID_KEY = "locate_task_aurora_id";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LocateAuroraTask";
    /**
     * Marked volatile so that the write made inside the posted Runnable is seen by isPosted()
     * callers on other threads. It stays false until that Runnable has run.
     */
    private static volatile boolean posted;

    public LocateAuroraTask(String id) {
        super(id);
        Object[] objArr = {id};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7f0879fd686dec69836a72ab4a2c3325", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7f0879fd686dec69836a72ab4a2c3325");
        }
    }

    @Override // com.meituan.android.aurora.AuroraTask
    public final void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a redirect claims this call, it is handed to PatchProxy, and neither the log line nor
        // the post happens.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e097960b3ff54f38c7219603c3f466a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e097960b3ff54f38c7219603c3f466a4");
            return;
        }
        LogUtils.d("Beacon LocateAuroraTask execute");
        // The work is posted rather than run inline, so execute() returns at once and the scan
        // starts later, on whatever thread the HandlerHolder handler serves.
        HandlerHolder.getInstance().post(new Runnable() { // from class: com.meituan.android.common.locate.task.LocateAuroraTask.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public final void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "745921abe0ea0833f55ae662ade6c9c9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "745921abe0ea0833f55ae662ade6c9c9");
                    return;
                }
                // LocationProvider2.context is a static that may still be null when this runs, and
                // in that case no scan is started.
                if (LocationProvider2.context != null) {
                    LogUtils.d("Beacon LocateAuroraTask execute post");
                    BleInfoProvider.getInstance(LocationProvider2.context).startBeaconScan();
                }
                // This is set even when the context was null and no scan began, so posted means
                // that the Runnable ran, not that scanning started.
                LocateAuroraTask.posted = true;
            }
        });
    }

    public static void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "131253f2707ad5be2a3e89552aa3ebfd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "131253f2707ad5be2a3e89552aa3ebfd");
            return;
        }
        LogUtils.d("Beacon LocateAuroraTask register");
        AuroraScheduler scheduler = AuroraScheduler.getInstance();
        // Every call builds a new task under the same id AURORA_ID_KEY. This method does not check
        // whether a task was already registered.
        LocateAuroraTask task = new LocateAuroraTask(AURORA_ID_KEY);
        Object[] objArr2 = {task, 4};
        ChangeQuickRedirect changeQuickRedirect3 = AuroraScheduler.changeQuickRedirect;
        // This guard uses AuroraScheduler's own redirect field for the addTask step. If it claims
        // the call, the task and the value 4 are dispatched there instead.
        if (PatchProxy.isSupport(objArr2, scheduler, changeQuickRedirect3, false, "7449ed689c2561bf3a47d3c074178aef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, scheduler, changeQuickRedirect3, false, "7449ed689c2561bf3a47d3c074178aef");
        } else if (RetryPolicy.canRun(scheduler.context)) {
            scheduler.addTask(task, 4);
        }
    }

    /**
     * Returns false until execute() has been called and its posted Runnable has been processed.
     */
    public static boolean isPosted() {
        return posted;
    }
}
