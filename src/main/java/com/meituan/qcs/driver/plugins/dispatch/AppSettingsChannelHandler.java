/*
 * Dispatches string-named requests to Android settings screens and to permission, battery and
 * notification checks. register() builds an instance and hands it to PluginRegistry. a(String,
 * Map, e) switches on the method name and passes the callback to one private helper. That helper
 * either opens a settings screen or computes a boolean, then passes a value (true, null or the
 * check result) to callback.a. b() lists the same eleven names the switch accepts, and the
 * PowerManager and NotificationManager system services are fetched on first use and cached in
 * fields.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.oppopush.OppoPush;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.homepage.api.IGuidePermission;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.qcs.r.module.toolkit.FloatWindowUtils;
import com.meituan.qcs.r.module.toolkit.PermissionHelper;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.rider.plugins.PluginRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public final class AppSettingsChannelHandler implements c_2<Boolean> {

    /**
     * Passed to every PatchProxy check in this class; the static register() passes it with a null
     * instance and true where instance methods pass this and false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only as the log tag when openOppoNotificationSetting skips a repeated request.
     */
    private static final String CHANNEL_TAG = "Flutter-MethodChannel-AppSettings";

    /**
     * Null until the first isBatteryOptimizeOpen call fills it; later calls reuse the cached
     * service.
     */
    private PowerManager powerManager;

    /**
     * Null until the first isNotificationChannelOpen call fills it; later calls reuse the cached
     * service.
     */
    private NotificationManager notificationManager;

    /**
     * Returns true for any method name, including names the switch doesn't match; in that default
     * case no helper runs and callback.a is never called.
     */
    @Override
    public final boolean a(@NonNull String method, @Nullable Map args, @NonNull e<Boolean> callback) {

        // When PatchProxy reports support for this call, its dispatched value is returned and the
        // switch below never runs; each guarded method here follows this same pattern.
        if (PatchProxy.isSupport(new Object[]{method, args, callback}, this, changeQuickRedirect, false,
                "29c955194bab5bed4d3c1c771090e499", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{method, args, callback}, this, changeQuickRedirect, false,
                    "29c955194bab5bed4d3c1c771090e499");
        }

        switch (method) {
            case "openBackGroundWakeUpSettingPage":
                openBackGroundWakeUpSettingPage(args, callback);
                break;
            case "openAndroidSystemFloatWindow":
                openAndroidSystemFloatWindow(args, callback);
                break;
            case "hasAndroidSystemFloatWindowPermission":
                hasAndroidSystemFloatWindowPermission(args, callback);
                break;
            case "hasAndroidOpenFromBackGroundPermission":
                hasAndroidOpenFromBackGroundPermission(args, callback);
                break;
            case "openBatteryOptimizeSetting":
                openBatteryOptimizeSetting(callback);
                break;
            case "openBackAliveSetting":
                openBackAliveSetting(callback);
                break;
            case "openPowerSaveSetting":
                openPowerSaveSetting(callback);
                break;
            case "isBatteryOptimizeOpen":
                isBatteryOptimizeOpen(callback);
                break;
            case "openNotificationChannelSetting":
                openNotificationChannelSetting(callback);
                break;
            case "openOppoNotificationSetting":
                openOppoNotificationSetting(callback);
                break;
            case "isNotificationChannelOpen":
                isNotificationChannelOpen(callback);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts from true and turns false only on API 26 and above, when the fixed service channel's
     * importance is IMPORTANCE_NONE. On an API 24 device, for example, the channel is never read
     * and true is passed.
     */
    private void isNotificationChannelOpen(@NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false,
                "2505964694531c5e5673a7d9958494a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false,
                    "2505964694531c5e5673a7d9958494a8");
            return;
        }
        // Uses the application context, not an activity, so the cached manager doesn't depend on
        // which screen is on top.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AppContext.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        boolean allowNotification = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same channel id that openNotificationChannelSetting opens, so the check and the
            // settings screen refer to one channel.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("com.meituan.qcs.r.android.service_on_road_channel");
            if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                allowNotification = false;
            }
        }

        callback.a(allowNotification);
    }

    /**
     * Opens the system settings screen for that one notification channel of this package, launched
     * from the top tracked activity. It passes null rather than a boolean, right after
     * startActivity and without waiting for the user.
     */
    private void openNotificationChannelSetting(@NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false,
                "c22d5ffe291c04eb941cb5bf3f6d11f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false,
                    "c22d5ffe291c04eb941cb5bf3f6d11f0");
            return;
        }
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppContext.context.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.meituan.qcs.r.android.service_on_road_channel");
        ActivityTracker.getInstance().getTopActivity().startActivity(intent);
        callback.a(null);
    }

    /**
     * Passes null to callback.a before the version check, so the caller gets its value whether or
     * not a permission request follows.
     */
    private void openOppoNotificationSetting(@NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false,
                "1e3efc799c129399e43e01a12284f43e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false,
                    "1e3efc799c129399e43e01a12284f43e");
            return;
        }
        callback.a(null);
        // request only once per app version
        String currentVersionName = AppInfo.getVersionName();
        String lastVersionName = PreferenceStore.getDefault().getString("oppoNotificationVersionName", "");
        // Example: stored "5.1" and current "5.1" logs and returns; current "5.2" requests the
        // permission and stores "5.2", so the next call on 5.2 returns early.
        if (TextUtils.equals(lastVersionName, currentVersionName)) {
            QcsLogger.log(CHANNEL_TAG, "alreadt has Permission:" + currentVersionName);
            return;
        }

        OppoPush.requestNotificationPermission();

        // Written only after requestNotificationPermission returns, so if that call throws, the
        // version isn't saved and the next call tries again.
        PreferenceStore.getDefault().putString("oppoNotificationVersionName", currentVersionName);
    }

    /**
     * Passes true when PowerManager reports this package as ignoring battery optimizations. Below
     * API 23 that query doesn't exist, so false is passed.
     */
    private void isBatteryOptimizeOpen(@NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false,
                "34d4e32068f6a3458a0b80e4feea2e40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false,
                    "34d4e32068f6a3458a0b80e4feea2e40");
            return;
        }
        if (powerManager == null) {
            powerManager = (PowerManager) AppContext.context.getSystemService(Context.POWER_SERVICE);
        }
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = powerManager.isIgnoringBatteryOptimizations(AppContext.context.getPackageName());
        }

        callback.a(result);
    }

    /**
     * Opens the screen through PermissionHelper with the application context rather than the top
     * activity, then passes true without knowing what the user changed.
     */
    private void openPowerSaveSetting(@NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false,
                "e1d8a504536d96ae81245e8f92ed701d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false,
                    "e1d8a504536d96ae81245e8f92ed701d");
            return;
        }
        PermissionHelper.openPowerSaveSettings(AppContext.context);
        callback.a(true);
    }

    /**
     * Despite its method name, this calls PermissionHelper.openAutoStartSettings, and it passes
     * null rather than a boolean.
     */
    private void openBackAliveSetting(@NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false,
                "5801541e24ba49b9c3b5ee0c9c9225d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false,
                    "5801541e24ba49b9c3b5ee0c9c9225d6");
            return;
        }
        PermissionHelper.openAutoStartSettings(AppContext.context);
        callback.a(null);
    }

    /**
     * Asks the system to exempt this package from battery optimizations, targeting it through a
     * "package:<name>" data URI. Any exception while building or starting the intent is logged
     * with its message, and callback.a(null) still runs afterwards.
     */
    private void openBatteryOptimizeSetting(@NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false,
                "4baf6e5ca3b30e2704c6d73818bfe1cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false,
                    "4baf6e5ca3b30e2704c6d73818bfe1cf");
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + AppContext.context.getPackageName()));
            ActivityTracker.getInstance().getTopActivity().startActivity(intent);
        } catch (Exception e) {
            CarrierLogger.log("qcs_r", "battery_optimize", "e:" + e.getMessage());
        }
        callback.a(null);
    }

    /**
     * Looks up IGuidePermission through ServiceLocator on each call. When no service is found, no
     * page opens and callback.a is never called, so the caller gets no value.
     */
    private void openBackGroundWakeUpSettingPage(@Nullable Map args, @NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{args, callback}, this, changeQuickRedirect, false,
                "2c9a5c94a16b4ad356d1ea46b884c4ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args, callback}, this, changeQuickRedirect, false,
                    "2c9a5c94a16b4ad356d1ea46b884c4ee");
            return;
        }

        IGuidePermission guidePermission = ServiceLocator.getService(IGuidePermission.class);
        if (callback != null && guidePermission != null) {
            guidePermission.openBackgroundWakeUpSettingPage();
            callback.a(true);
        }
    }

    /**
     * Opens the float-window permission settings from the top tracked activity, then passes true
     * at once, whether or not the user grants the permission.
     */
    private void openAndroidSystemFloatWindow(@Nullable Map args, @NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{args, callback}, this, changeQuickRedirect, false,
                "5e67cfff695258f02b9536150e1228a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args, callback}, this, changeQuickRedirect, false,
                    "5e67cfff695258f02b9536150e1228a3");
            return;
        }

        if (callback != null) {
            FloatWindowUtils.openPermissionSetting(ActivityTracker.getInstance().getTopActivity());
            callback.a(true);
        }
    }

    /**
     * Passes the value FloatWindowUtils.hasPermission returns for the current top activity,
     * checked at call time.
     */
    private void hasAndroidSystemFloatWindowPermission(@Nullable Map args, @NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{args, callback}, this, changeQuickRedirect, false,
                "4d6200a82dfe9f2e99afb2b9188b37f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args, callback}, this, changeQuickRedirect, false,
                    "4d6200a82dfe9f2e99afb2b9188b37f7");
            return;
        }

        if (callback != null) {
            callback.a(FloatWindowUtils.hasPermission(ActivityTracker.getInstance().getTopActivity()));
        }
    }

    /**
     * Unlike the two float-window handlers, this checks with the application context and calls
     * callback.a without testing callback for null.
     */
    private void hasAndroidOpenFromBackGroundPermission(@Nullable Map args, @NonNull e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{args, callback}, this, changeQuickRedirect, false,
                "1f3225feced4549d2b0d1109a382ef74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args, callback}, this, changeQuickRedirect, false,
                    "1f3225feced4549d2b0d1109a382ef74");
            return;
        }
        callback.a(PermissionHelper.isBackgroundStartAllowed(AppContext.context));
    }

    /**
     * Returns null and, unlike the other overrides, has no PatchProxy guard.
     */
    @Nullable
    @Override
    public final Object a() {
        return null;
    }

    /**
     * Ignores its argument; this handler keeps no configuration beyond the cached system services.
     */
    @Override
    public final void a(@Nullable Object arguments) {
    }

    @NonNull
    @Override
    public final String c() {
        return "QcsrService";
    }

    /**
     * Builds a new list on each call. Its eleven names must match the switch cases in a(String,
     * Map, e), so adding a handler means updating both.
     */
    @NonNull
    @Override
    public final List<String> b() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "6e7b9bb36aed5e0579e0d843af436c58", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6e7b9bb36aed5e0579e0d843af436c58");
        }

        List<String> methodList = new ArrayList<>();
        methodList.add("hasAndroidSystemFloatWindowPermission");
        methodList.add("openAndroidSystemFloatWindow");
        methodList.add("openBackGroundWakeUpSettingPage");
        methodList.add("hasAndroidOpenFromBackGroundPermission");
        methodList.add("openBatteryOptimizeSetting");
        methodList.add("openBackAliveSetting");
        methodList.add("openPowerSaveSetting");
        methodList.add("isBatteryOptimizeOpen");
        methodList.add("openNotificationChannelSetting");
        methodList.add("openOppoNotificationSetting");
        methodList.add("isNotificationChannelOpen");
        return methodList;
    }

    /**
     * Each call constructs a new handler and passes it to PluginRegistry; the constructor does no
     * work, and the service fields fill on first use.
     */
    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "fb41e8b37f36aeaaffe8242c6829e66c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "fb41e8b37f36aeaaffe8242c6829e66c");
            return;
        }
        PluginRegistry.getInstance().register(new AppSettingsChannelHandler());
    }
}
