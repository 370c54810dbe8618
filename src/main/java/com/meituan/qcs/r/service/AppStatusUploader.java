/*
 * Sends a status report each time the system closes its dialogs with reason recentapps or
 * fs_gesture, for as long as the hosting service is alive. onServiceCreate lazily builds one
 * receiver and one CLOSE_SYSTEM_DIALOGS filter and registers them on the app-wide context.
 * onServiceDestroy unregisters that receiver. On a matching broadcast the receiver posts a task to
 * a shared named executor, which builds a record of driver id, type, ongoing order id, timestamp,
 * battery level and network type and uploads it with a blocking call. Upload, registration and
 * unregistration failures are only logged.
 */
package com.meituan.qcs.r.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.api.HttpApi;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.driver.service.transport.IUploadWsApi;
import com.meituan.qcs.driver.service.utils.BatteryUtils;
import com.meituan.qcs.driver.service.utils.NetworkUtils;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.xchannel.model.AppStatusInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class AppStatusUploader implements OnRoadService.ServiceLifecycleListener {
    public static ChangeQuickRedirect patchRedirect;
    private static final String EXECUTOR_NAME = "WS-APPSTATUS";
    private static final int PRIMARY_TYPE = 1;
    /**
     * Type value written into each report this class builds.
     */
    private static final int SECONDARY_TYPE = 2;
    private static final String TAG = "AppStatusUploader";
    /**
     * Because this field is static, every instance and every broadcast shares one executor created
     * at class load. Uploads run here because execute() blocks and onReceive runs on the main
     * thread.
     */
    private static final Executor sExecutor = JarvisExecutors.newExecutor(EXECUTOR_NAME);
    private IntentFilter intentFilter;
    private SystemDialogReceiver systemDialogReceiver;

    /**
     * Static nested receiver holding its own HttpApi, looked up once in its constructor. Each
     * accepted broadcast yields one independent upload task, so rapid repeated broadcasts produce
     * several reports.
     */
    static class SystemDialogReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Reason values accepted from the reason extra; matching ignores case.
         */
        public static final String FS_GESTURE_REASON = "fs_gesture";
        public static final String RECENT_APPS_REASON = "recentapps";
        public static final String REASON_EXTRA = "reason";
        private HttpApi networkApi;

        private SystemDialogReceiver() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a1f9c685063b0a71f67b302104be4981", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a1f9c685063b0a71f67b302104be4981");
            } else {
                this.networkApi = ApiClient.getApi();
            }
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b7dc7e56f0f47fd17e17734670e70d40", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b7dc7e56f0f47fd17e17734670e70d40");
                return;
            }
            String action = intent.getAction();
            String stringExtra = intent.getStringExtra("reason");
            // Three checks must all pass: the action is CLOSE_SYSTEM_DIALOGS, a reason is present,
            // and the reason equals one of the two constants ignoring case. Example: reason
            // "RecentApps" passes, while reason "homekey" or a missing reason is dropped without
            // any work.
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action) && stringExtra != null && (stringExtra.equalsIgnoreCase(RECENT_APPS_REASON) || stringExtra.equalsIgnoreCase(FS_GESTURE_REASON))) {
                // The runnable captures context from this call and uses it later on the executor
                // thread for battery and network readings.
                AppStatusUploader.getExecutor().execute(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override // java.lang.Runnable
                    public final void run() {
                        boolean uploaded = false;
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f9844f952615ddbaf3ba27f76b897df", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f9844f952615ddbaf3ba27f76b897df");
                            return;
                        }
                        QcsLogger.debug("AppStatusUploader", "sExecutor run:" + Thread.currentThread().getName());
                        AppStatusInfo.AppStatus.Builder statusBuilder = AppStatusInfo.AppStatus.newBuilder();
                        statusBuilder.setDriverId(DriverManager.getInstance().getDriver().getDriverId());
                        statusBuilder.setType(SECONDARY_TYPE);
                        // Order id of the ongoing order, as GoingOrderManager returns it when the
                        // task runs.
                        statusBuilder.setOrderId(GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
                        // The timestamp is taken when the task runs on the executor, not when the
                        // broadcast arrived, so any queueing delay shifts it.
                        statusBuilder.setTimestamp(TimeProvider.currentTimeMillis());
                        // Extras are string-valued, so the battery level is converted with
                        // String.valueOf.
                        statusBuilder.putExtra("batteryPct", String.valueOf(BatteryUtils.getBatteryLevel(context)));
                        statusBuilder.putExtra("networkType", NetworkUtils.getNetworkType(context));
                        // The record is logged before the upload so it is visible even when the
                        // call later fails.
                        QcsLogger.info("AppStatusUploader", "report " + statusBuilder.buildPartial().toString());
                        // The service interface is created from networkApi on every run, and
                        // execute() below performs the request synchronously on this executor
                        // thread.
                        Call<Object> uploadAppStatus = SystemDialogReceiver.this.networkApi.create(IUploadWsApi.class).uploadAppStatus(statusBuilder.build());
                        try {
                            // uploaded becomes true only when a response exists and is successful. Any
                            // exception leaves it false. Failures are logged and dropped, with no
                            // retry.
                            Response<Object> response = uploadAppStatus.execute();
                            if (response != null && response.isSuccessful()) {
                                uploaded = true;
                            }
                        } catch (IOException e) {
                            QcsLogger.info("AppStatusUploader", "response error ", e);
                        } catch (Exception e2) {
                            QcsLogger.info("AppStatusUploader", "other error", e2);
                        } finally {
                            // Runs on every path, so each task ends with exactly one outcome line.
                            QcsLogger.info("AppStatusUploader", "upload finished " + uploaded);
                        }
                    }
                });
            }
        }
    }

    /**
     * Accessor the receiver uses to reach the static executor.
     */
    public static Executor getExecutor() {
        return sExecutor;
    }

    @Override // com.meituan.qcs.r.service.OnRoadService.ServiceLifecycleListener
    public final void onServiceCreate(Service service) {
        Object[] objArr = {service};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "42810975e82affd5de68f7920ab51255", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "42810975e82affd5de68f7920ab51255");
            return;
        }
        // Receiver and filter are created only on the first call and never cleared, so a later
        // onServiceCreate on the same instance registers the same receiver object again.
        if (this.systemDialogReceiver == null) {
            this.systemDialogReceiver = new SystemDialogReceiver();
        }
        if (this.intentFilter == null) {
            this.intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        }
        try {
            // Registered on the application context rather than the service, so it stays active
            // until onServiceDestroy unregisters it. If registration throws, the error is logged
            // and no reports are sent.
            AppContext.context.registerReceiver(this.systemDialogReceiver, this.intentFilter);
        } catch (Exception e) {
            QcsLogger.error(TAG, e.getMessage());
        }
    }

    @Override // com.meituan.qcs.r.service.OnRoadService.ServiceLifecycleListener
    public final void onServiceDestroy(Service service) {
        Object[] objArr = {service};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e1d16946332632068e62242fa182d001", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e1d16946332632068e62242fa182d001");
            return;
        }
        try {
            // Android throws when asked to unregister a receiver that is not registered, for
            // example when registration in onServiceCreate failed; the catch reduces that to an
            // error log.
            AppContext.context.unregisterReceiver(this.systemDialogReceiver);
        } catch (Exception e) {
            QcsLogger.error(TAG, e.getMessage());
        }
    }
}
