/*
 * Started, never bound, Android service whose lifecycle drives a fixed set of helpers and which
 * shuts itself down when the driver logs out. The constructor builds the four
 * ServiceLifecycleListener instances. onCreate calls each onServiceCreate in list order and then
 * registers the login listener, while onDestroy calls each onServiceDestroy in the same order and
 * then removes that listener. The static startService and stopService helpers are the entry
 * points, and startService uses a foreground start on Android 8.0 and later.
 */
package com.meituan.qcs.r.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.user.listener.LoginListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class OnRoadService extends Service {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "OnRoadService";
    /**
     * Wall-clock time in milliseconds of the last startForegroundService call that returned
     * normally. It stays 0 until such a call happens and is never set on the pre-8.0 path.
     */
    public static long lastForegroundStartTime = 0;
    /**
     * Filled once in the constructor; the creation and destruction callbacks walk it in the same
     * order, not reversed.
     */
    private List<ServiceLifecycleListener> lifecycleListeners;
    /**
     * Only onLogout acts; the other login callbacks are empty.
     */
    private LoginListener userListener;

    public interface ServiceLifecycleListener {
        void onServiceCreate(Service service);

        void onServiceDestroy(Service service);
    }

    public OnRoadService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d1ba4ed26d344801addbea98a90e9477", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d1ba4ed26d344801addbea98a90e9477");
            return;
        }
        this.userListener = new LoginListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // com.meituan.qcs.r.user.listener.LoginListener
            public final void onLogin() {
            }

            @Override // com.meituan.qcs.r.user.listener.LoginListener
            public final void onLogUpdate() {
            }

            @Override // com.meituan.qcs.r.user.listener.LoginListener
            public final void onLogCancel() {
            }

            @Override // com.meituan.qcs.r.user.listener.LoginListener
            public final void onLogout() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d4f020bd8d1a5d9c402dc21e77406052", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d4f020bd8d1a5d9c402dc21e77406052");
                    return;
                }
                QcsLogger.debug(OnRoadService.TAG, "receive_logout");
                // On Android 8.0 and later the foreground notification is cancelled before
                // stopSelf.
                if (OnRoadService.isOreoOrAbove()) {
                    ForegroundNotifier.cancelNotification(OnRoadService.this);
                }
                // stopSelf leads to onDestroy, which notifies the listeners and removes this login
                // listener.
                OnRoadService.this.stopSelf();
            }
        };
        this.lifecycleListeners = new ArrayList();
        // Insertion order sets callback order: ForegroundNotifier is the first to see
        // onServiceCreate and also the first to see onServiceDestroy.
        this.lifecycleListeners.add(new ForegroundNotifier());
        this.lifecycleListeners.add(new ServiceMonitor());
        this.lifecycleListeners.add(new AppStatusUploader());
        this.lifecycleListeners.add(new LocationUploader.Channels());
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only through startService or
        // startForegroundService.
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "defe2d5ea9a6131f18b821cca2e98de4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "defe2d5ea9a6131f18b821cca2e98de4");
            return;
        }
        super.onCreate();
        for (ServiceLifecycleListener serviceLifecycleListener : this.lifecycleListeners) {
            serviceLifecycleListener.onServiceCreate(this);
        }
        CarrierLogger.log("qcs_r", "onRoadService", "service onCreate");
        // The login listener is added only after every lifecycle listener has run its create
        // callback.
        registerUserListener();
    }

    /**
     * Does no per-start work. Setup lives in onCreate, which runs once per instance, so repeated
     * start calls only land here.
     */
    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system recreates the service and may pass a null intent.
        return START_STICKY;
    }

    @Override // android.app.Service
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04b3abe023fafdaefeab633a853ad296", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04b3abe023fafdaefeab633a853ad296");
            return;
        }
        // super.onDestroy runs before the listeners are told, and the login listener is removed
        // last.
        super.onDestroy();
        CarrierLogger.log("qcs_r", "onRoadService", "service onDestroy");
        for (ServiceLifecycleListener serviceLifecycleListener : this.lifecycleListeners) {
            serviceLifecycleListener.onServiceDestroy(this);
        }
        DriverManager.getInstance().getDriver().removeLoginListener(this.userListener);
    }

    private void registerUserListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0408d6f0f69001058f684f3d3c850b6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0408d6f0f69001058f684f3d3c850b6f");
        } else {
            DriverManager.getInstance().getDriver().addLoginListener(this.userListener);
        }
    }

    private static boolean checkOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Below 8.0 a plain startService is used and the method returns early; from 8.0
     * startForegroundService is used and the start time is recorded. Any exception from the start
     * call is logged to both loggers and swallowed, so the caller gets no signal of failure.
     */
    public static void startService(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4c2fcab137bc3d141496aaacdbb49294", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4c2fcab137bc3d141496aaacdbb49294");
            return;
        }
        Intent intent = new Intent(context, OnRoadService.class);
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent);
                return;
            }
            context.startForegroundService(intent);
            lastForegroundStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            QcsLogger.debug(TAG, "start_service_failed: " + e);
            CarrierLogger.log("qcs_r", "onRoadService", "start Service failed: " + e);
        }
    }

    public static void stopService(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "244cdee327ae9f77d922b192a2f64959", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "244cdee327ae9f77d922b192a2f64959");
            return;
        }
        // Android accepts a stop request for a service that is not running and does nothing, but
        // the stop is logged either way.
        context.stopService(new Intent(context, OnRoadService.class));
        CarrierLogger.log("qcs_r", "onRoadService", "stop Service");
    }

    /**
     * Same check the logout listener uses to decide whether to cancel the notification.
     */
    public static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
