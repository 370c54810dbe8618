/*
 * Tracks this app's network use over a day and, when the daily total passes a configured megabyte
 * limit, gathers diagnostics, deletes files and ends the process. start loads the limit and the
 * on/off switch from PreferenceStore and a remote config stream, then runs checkTraffic on the
 * shared scheduled executor every 30 minutes after a 5-minute delay. Each check adds the latest
 * TrafficUsageCollector record to daily tx/rx byte totals kept in PreferenceStore, zeroes them
 * when the formatted date changes, and compares their sum with threshold. A persisted triggered
 * flag allows the clean-up to fire at most once per date, and the kill is posted to the main
 * thread, where KillAppTask either ends a background process or shows a restart dialog.
 */
package com.meituan.qcs.r.android.metrics.trafificstrategy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.task.TaskScheduler;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerNewOrderActivity;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.splash.ui.SplashActivity;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextContentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;


/**
 * 流量监控。
 * 原理：采集UID下的流量，按照半个小时为间隔，累计当天收集的流量。
 * 当天流量总和超过一定阈值时，收集logcat和文件信息，清理文件并结束应用。
 */
public final class TrafficMonitorManager {

    /**
     * Every method below starts with the same PatchProxy check: when a patch is registered here
     * and supports the call, the call is forwarded to it and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Daily running totals in bytes, stored as longs; they are zeroed on the first check of a new
     * date and read by isOverThreshold.
     */
    public static final String todayTotalTxKey = "key_today_total_tx";
    public static final String todayTotalRxKey = "key_today_total_rx";

    /**
     * Holds the date string from NetworkUtil.formatDate of the previous check; isCollectedToday
     * overwrites it on every call.
     */
    private static final String lastCollectTimeKey = "key_last_collect_time";
    /**
     * Set once the clean-up path runs and cleared on the first check of a new date, so a relaunch
     * later the same day does not clean up again.
     */
    private static final String isTriggeredKey = "key_is_triggered";

    // 网络上流量限制的阈值，一旦超过这个阈值，需要启动自动清理功能，默认1.5G
    private static final String thresholdKey = "key_threshold";
    /**
     * Cached copy of allowInitTrafficStrategy, so the next launch can decide whether to start
     * before the remote config arrives.
     */
    private static final String allowInitKey = "key_allow_init_traffic_strategy";
    /**
     * Limit in megabytes, compared with the byte totals divided by 1048576; 1536 is used when
     * nothing is cached.
     */
    int threshold;
    /**
     * Read only by start, right after loadConfig, to decide whether to schedule checks at all.
     */
    boolean enabled;

    /**
     * Created on the first scheduleKill and bound to the main looper, so KillAppTask can touch
     * activities and show dialogs.
     */
    private static Handler mainHandler;
    /**
     * Most recent kill task; scheduleKill replaces it on each call.
     */
    private static Runnable killTask;
    /**
     * Only created in start when the strategy is enabled; while null, accumulateTraffic adds
     * nothing to the totals.
     */
    private TrafficUsageCollector snapshot;
    private ScheduledExecutorService executor;

    // 用于通知之类的类需要拿到Context，所以在start方法处进行保存
    private Context context;

    static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 单例模式下，第一次进入时候创建Holder，此时由类加载机制创建对象，线程安全，不需要Synchronized
        private static TrafficMonitorManager instance = new TrafficMonitorManager();

        public static TrafficMonitorManager get() {
            return instance;
        }
    }

    /**
     * Returns the single instance built when InstanceHolder is first loaded.
     */
    public static TrafficMonitorManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7d6a066c57aca1ef6f0d6cb36df78ab2", 4611686018427387904L)) {
            return (TrafficMonitorManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7d6a066c57aca1ef6f0d6cb36df78ab2");
        }
        return InstanceHolder.get();
    }

    /**
     * Starts disabled with the 1536 MB default; real values come from loadConfig when start runs.
     */
    private TrafficMonitorManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3dd861033ade54db41c234d12142b107", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3dd861033ade54db41c234d12142b107");
            return;
        }
        this.threshold = 1536;
        this.enabled = false;
        this.executor = TaskScheduler.scheduledExecutor;
    }

    /**
     * Call once per process: every call that finds the strategy enabled builds a new collector and
     * schedules another periodic check.
     */
    public final void start(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf097f4de6e2adaa12473a5556c2b7ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf097f4de6e2adaa12473a5556c2b7ea");
            return;
        }
        // A null context returns before config is read, so context stays null and nothing is
        // scheduled.
        if (context == null) {
            return;
        }
        this.context = context;
        loadConfig();
        if (!this.enabled) {
            CarrierLogger.log("traffic monitor", "manager", "not  enable  strategy");
        } else {
            this.snapshot = new TrafficUsageCollector(context);
            // First check runs 5 minutes after start, then every 30 minutes on the shared
            // executor, which calls checkTraffic through runTrafficCheck.
            this.executor.scheduleAtFixedRate(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "25f933be3f2d527a318028c466b35e7d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "25f933be3f2d527a318028c466b35e7d");
                    } else {
                        TrafficMonitorManager.runTrafficCheck(TrafficMonitorManager.this);
                    }
                }
            }, 5, 30, TimeUnit.MINUTES);
        }
    }

    /*
    从模块化中获得数据
     */
    private void loadConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4e04e51a9059fd5567ec19059c1bbde2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4e04e51a9059fd5567ec19059c1bbde2");
            return;
        }
        // Cached values are read first so that start can decide from the last known remote
        // settings.
        this.threshold = PreferenceStore.getDefault().getInt(thresholdKey, 1536);
        this.enabled = PreferenceStore.getDefault().getBoolean(allowInitKey, false);
        // Each config pushed by the stream overwrites both fields and caches them; a value
        // arriving after this method returns changes the threshold for later checks but does not
        // start or stop the schedule in this process.
        ConfigManager.getInstance().observeConfig().subscribe(new rx.Subscriber<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public final void onNext(Object obj) {
                handleConfig((RemoteConfig) obj);
            }

            public final void onCompleted() {
            }

            public final void onError(Throwable e) {
            }

            private void handleConfig(RemoteConfig remoteConfig) {
                Object[] objArr = {remoteConfig};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "94ca46d9e6af5d5cbd96e08fcc551b15", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "94ca46d9e6af5d5cbd96e08fcc551b15");
                } else if (remoteConfig != null) {
                    // The remote threshold is taken as is, in megabytes, with no range check.
                    TrafficMonitorManager.this.threshold = remoteConfig.trafficStrategyThreshold;
                    TrafficMonitorManager.this.enabled = remoteConfig.allowInitTrafficStrategy;
                    PreferenceStore.getDefault().putInt(TrafficMonitorManager.thresholdKey, TrafficMonitorManager.this.threshold);
                    PreferenceStore.getDefault().putBoolean(TrafficMonitorManager.allowInitKey, TrafficMonitorManager.this.enabled);
                    // Stored for other readers; this class never reads key_logcat_threshold.
                    PreferenceStore.getDefault().putInt("key_logcat_threshold", remoteConfig.logcatThreshold);
                }
            }
        });
        // Logs the values held at this moment, which may still be the cached ones.
        CarrierLogger.log("traffic monitor", "manager", "config:," + this.threshold + "," + this.enabled);
    }

    /**
     * Static entry point used by the scheduled runnable to reach the private checkTraffic.
     */
    public static void runTrafficCheck(TrafficMonitorManager trafficMonitorManager) {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, trafficMonitorManager, changeQuickRedirect2, false, "70e1f493d8c7a132b9f0eba9630d4665", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, trafficMonitorManager, changeQuickRedirect2, false, "70e1f493d8c7a132b9f0eba9630d4665");
        } else {
            trafficMonitorManager.checkTraffic();
        }
    }

    /**
     * 检查网络流量
     */
    private void checkTraffic() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "70e1f493d8c7a132b9f0eba9630d4665", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "70e1f493d8c7a132b9f0eba9630d4665");
            return;
        }
        // isCollectedToday must run once per check and before accumulateTraffic, since it also
        // records today's date and its result decides whether the totals are zeroed first.
        boolean collectedToday = isCollectedToday();
        accumulateTraffic(collectedToday);
        // 新的一天，重置触发标记
        if (!collectedToday) {
            // Cleared after accumulateTraffic so the first check of a new date can trigger again.
            PreferenceStore.getDefault().putBoolean(isTriggeredKey, false);
        }
        // 已经触发
        if (PreferenceStore.getDefault().getBoolean(isTriggeredKey, false)) {
            CarrierLogger.log("traffic monitor", "manager", "is_triggered");
        } else if (isOverThreshold()) {
            notifyUser();
            collectLogcat();
            // 订单进行中，通知用户后直接退出。订单结束后条件允许再杀应用
            if (isOrderInProgress()) {
                return;
            }
            // 应用在后台且用户状态满足时不做处理
            if (ActivityTracker.getInstance().isBackground() && DriverManager.getInstance().getDriver().isWorkOn()) {
                return;
            }
            // 通知完毕，避免在统一进程下存在多个通知任务，将启动拦截条件设为true
            PreferenceStore.getDefault().putBoolean(isTriggeredKey, true);
            // deleteFiles swallows its own exceptions, so scheduleKill always follows.
            deleteFiles();
            scheduleKill();
        }
    }

    // 提示用户应用发生异常，确认后重启
    public static void showErrorDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ac16548332aa76e41566872746245200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ac16548332aa76e41566872746245200");
            return;
        }
        // No dialog appears when there is no tracked top activity or when it is a
        // FlutterContainerNewOrderActivity or SplashActivity.
        Activity topActivity = ActivityTracker.getInstance().getTopActivity();
        if (topActivity != null && !(topActivity instanceof FlutterContainerNewOrderActivity) && !(topActivity instanceof SplashActivity)) {
            final Activity activity = topActivity;
            TextContentView textContentView = new TextContentView(activity);
            textContentView.setContentDetail("您的应用发生异常,请重启");
            QcsDialog.DialogBuilder dialogBuilder = new QcsDialog.DialogBuilder(activity, "提示");
            dialogBuilder.contentView = textContentView;
            dialogBuilder.positiveText = "知道了";
            // Only the positive button leads to finishing the activity and killing the process,
            // inside restartOnConfirm.
            dialogBuilder.onClickListener = new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int which) {
                    TrafficMonitorManager.restartOnConfirm(activity, dialogInterface, which);
                }
            };
            dialogBuilder.build().show();
        }
    }

    /**
     * Runs on the main looper through mainHandler, one second after scheduleKill posts it.
     */
    static final class KillAppTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private KillAppTask() {
        }

        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e596e71055ab0b55db4f086325f45b5f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e596e71055ab0b55db4f086325f45b5f");
            } else if (ActivityTracker.getInstance().isBackground()) {
                CarrierLogger.log("traffic monitor", "kill app", "kill app background");
                Activity topActivity = ActivityTracker.getInstance().getTopActivity();
                if (topActivity != null) {
                    topActivity.finish();
                }
                // Ends this process by its own pid.
                Process.killProcess(Process.myPid());
            } else {
                CarrierLogger.log("traffic monitor", "kill app", "kill app foreground");
                TrafficMonitorManager.showErrorDialog();
            }
        }
    }

    /**
     * Compares the stored date string with today's, then overwrites it with today's, so only the
     * first call on a new date returns false.
     */
    private boolean isCollectedToday() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "405bf2e73082e75e7df4b3667c0a8eb1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "405bf2e73082e75e7df4b3667c0a8eb1")).booleanValue();
        }
        String lastDate = PreferenceStore.getDefault().getString(lastCollectTimeKey, " ");
        String today = NetworkUtil.formatDate(TimeProvider.currentTimeMillis());
        // For example, a stored value from the previous date gives false here, and the next call
        // on the same date gives true.
        boolean equals = today.equals(lastDate);
        PreferenceStore.getDefault().putString(lastCollectTimeKey, today);
        CarrierLogger.log("traffic monitor", "is today", "date:," + lastDate + "," + today);
        return equals;
    }

    private void accumulateTraffic(boolean collectedToday) {
        boolean isToday = collectedToday;
        Object[] objArr = {Byte.valueOf(isToday ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5c0272bbacf88eddbf7192e4e9105622", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5c0272bbacf88eddbf7192e4e9105622");
            return;
        }
        // A new date zeroes both totals before the current record is added, so that record counts
        // toward the new date.
        if (!isToday) {
            PreferenceStore.getDefault().putLong(todayTotalTxKey, 0L);
            PreferenceStore.getDefault().putLong(todayTotalRxKey, 0L);
        }
        TrafficRecord trafficRecord = null;
        if (this.snapshot != null) {
            trafficRecord = this.snapshot.collectTraffic();
        }
        if (trafficRecord != null) {
            // Logs the record's tx plus rx in whole megabytes, rounded down by integer division.
            CarrierLogger.log("traffic monitor", "current traffic", "half an hour traffic:" + ((trafficRecord.txBytes + trafficRecord.rxBytes) / 1048576));
        }
        // Only records reporting isValid are added to the stored totals.
        if (trafficRecord != null && trafficRecord.isValid()) {
            long totalTx = PreferenceStore.getDefault().getLong(todayTotalTxKey, 0L) + trafficRecord.txBytes;
            long totalRx = PreferenceStore.getDefault().getLong(todayTotalRxKey, 0L) + trafficRecord.rxBytes;
            PreferenceStore.getDefault().putLong(todayTotalTxKey, totalTx);
            PreferenceStore.getDefault().putLong(todayTotalRxKey, totalRx);
        }
    }

    /**
     * Sums tx and rx, converts to whole megabytes and tests strictly greater than threshold. For
     * example 1073741824 tx plus 629145600 rx bytes gives 1024 + 600 = 1624 MB, over the 1536
     * default; a sum of 1536.9 MB truncates to 1536 and is not over.
     */
    private boolean isOverThreshold() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e8d7a734f1aece1b598cc318a31e9187", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e8d7a734f1aece1b598cc318a31e9187")).booleanValue();
        }
        long defaultValue = 0;
        long totalMb = (PreferenceStore.getDefault().getLong(todayTotalTxKey, defaultValue) + PreferenceStore.getDefault().getLong(todayTotalRxKey, defaultValue)) / 1048576;
        boolean overThreshold = totalMb > ((long) this.threshold);
        CarrierLogger.log("traffic monitor", "current traffic", "current traffic:" + totalMb);
        return overThreshold;
    }

    /**
     * Gathers file information through FileInfoCollector using the context saved in start; without
     * a context it does nothing.
     */
    private void notifyUser() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "45e20465fe03a9837ee989eb26f2ed03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "45e20465fe03a9837ee989eb26f2ed03");
        } else if (this.context != null) {
            new FileInfoCollector().collectFileInfo(this.context);
        }
    }

    /**
     * Gathers logcat output through a new LogcatCollector on each call.
     */
    private void collectLogcat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "971df23662c43d08aa4e3013cf46c129", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "971df23662c43d08aa4e3013cf46c129");
        } else {
            new LogcatCollector().collectLogcat();
        }
    }

    /**
     * Clears files through TrafficFileCleaner; any exception is logged and ignored so the kill
     * still gets scheduled.
     */
    private void deleteFiles() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af59b70c1c4f3901936c4d99ed257a29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af59b70c1c4f3901936c4d99ed257a29");
        } else if (this.context != null) {
            try {
                new TrafficFileCleaner().clearAll(this.context);
            } catch (Exception e) {
                CarrierLogger.log("traffic monitor", "delete file failed", "failed");
            }
        }
    }

    /**
     * Posts a fresh KillAppTask to the main thread with a one-second delay, creating the
     * main-thread Handler on the first call.
     */
    private void scheduleKill() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9cd50efd87f22022f1c59402fac25a8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9cd50efd87f22022f1c59402fac25a8a");
            return;
        }
        killTask = new KillAppTask();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        } else {
            mainHandler.removeCallbacks(killTask);
        }
        mainHandler.postDelayed(killTask, 1000L);
    }

    /**
     * Builds the same restart dialog as showErrorDialog, under the same top-activity conditions.
     */
    private static void showExceptionDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ac16548332aa76e41566872746245200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ac16548332aa76e41566872746245200");
            return;
        }
        Activity topActivity = ActivityTracker.getInstance().getTopActivity();
        if (topActivity != null && !(topActivity instanceof FlutterContainerNewOrderActivity) && !(topActivity instanceof SplashActivity)) {
            final Activity activity = topActivity;
            TextContentView textContentView = new TextContentView(activity);
            textContentView.setContentDetail("您的应用发生异常,请重启");
            QcsDialog.DialogBuilder dialogBuilder = new QcsDialog.DialogBuilder(activity, "提示");
            dialogBuilder.contentView = textContentView;
            dialogBuilder.positiveText = "知道了";
            dialogBuilder.onClickListener = new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int which) {
                    TrafficMonitorManager.restartOnConfirm(activity, dialogInterface, which);
                }
            };
            dialogBuilder.build().show();
        }
    }

    /**
     * Click handler for the restart dialog, receiving the activity it was shown on and the button
     * pressed.
     */
    private static void restartOnConfirm(Activity activity, DialogInterface dialogInterface, int which) {
        Object[] objArr = {activity, dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a7ee4525179832d7c810377c41015ca1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a7ee4525179832d7c810377c41015ca1");
            return;
        }
        // Only the confirm button finishes the activity and kills the process, so dismiss() takes
        // effect only for other buttons.
        if (which == DialogInterface.BUTTON_POSITIVE && activity != null) {
            QcsLogger.log("TrafficMonitorManager", "app reboot");
            activity.finish();
            Process.killProcess(Process.myPid());
        }
        dialogInterface.dismiss();
    }

    /**
     * Reads the status of the ongoing order from GoingOrderManager; any status from 3 through 7
     * counts as in progress.
     */
    private static boolean isOrderInProgress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4b9edfc3ddb6646826c401db3c9ccbe1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4b9edfc3ddb6646826c401db3c9ccbe1")).booleanValue();
        }
        int status = GoingOrderManager.getInstance().getOrderStatus(OrderType.TYPE_ON_GOING);
        return status == 3 || status == 4 || status == 5 || status == 6 || status == 7;
    }
}
