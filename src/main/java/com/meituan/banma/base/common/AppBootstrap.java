/*
 * Sets up process-wide state in two stages. init records device and app facts into DeviceInfo's
 * static fields and stores the Application and debug flag. applyConfig then hands the
 * collaborators gathered in a Config builder to the logging, model, analytics, exception and timer
 * singletons. applyConfig reads the application and debugMode that init writes, so init has to run
 * first. Most methods start with a PatchProxy check: when it reports support for the given key,
 * the call goes through accessDispatch and the local body is skipped.
 */
package com.meituan.banma.base.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.banma.base.common.analytics.AnalyticsManager;
import com.meituan.banma.base.common.analytics.EventLogger;
import com.meituan.banma.base.common.debug.DebugTag;
import com.meituan.banma.base.common.log.LogHandler;
import com.meituan.banma.base.common.log.Logger2;
import com.meituan.banma.base.common.model.ModelInterceptor;
import com.meituan.banma.base.common.model.ModelManager;
import com.meituan.banma.base.common.timer.ListenerTimer;
import com.meituan.banma.base.common.timer.RiderStatus;
import com.meituan.banma.base.common.timer.TaggedTimer;
import com.meituan.banma.base.common.utils.NetUtil;
import com.meituan.banma.base.common.utils.exception.ExceptionHandler;
import com.meituan.banma.base.common.utils.exception.ExceptionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppBootstrap {
    /**
     * Patch hook read by the PatchProxy checks in this class; while no patch applies to a key, the
     * plain method body runs.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Stays null until the last step of init; applyConfig uses it to fetch the device id, so init
     * must come first.
     */
    public static Application application = null;
    /**
     * Written by init, then passed to Logger2 by applyConfig, where it also decides whether the
     * config is logged.
     */
    public static boolean debugMode = false;

    /**
     * Builder for the collaborators that applyConfig installs. Every setter returns this so calls
     * can be chained, and applyConfig reads the package-private fields directly.
     */
    public static final class Config {
        public static ChangeQuickRedirect quickRedirect;
        private AppSettings settings;
        private boolean debugModel;
        ModelInterceptor modelInterceptor;
        EventLogger eventLogger;
        LogHandler logHandler;
        RiderStatus riderStatus;
        ExceptionListener exceptionReporter;

        public final Config setSettings(AppSettings appSettings) {
            this.settings = appSettings;
            return this;
        }

        public final Config setDebugModel(boolean debugModel) {
            this.debugModel = debugModel;
            return this;
        }

        public final Config setModelInterceptor(ModelInterceptor modelInterceptor) {
            this.modelInterceptor = modelInterceptor;
            return this;
        }

        public final Config setLogHandler(LogHandler logHandler) {
            this.logHandler = logHandler;
            return this;
        }

        public final Config setEventLogger(EventLogger eventLogger) {
            this.eventLogger = eventLogger;
            return this;
        }

        public final Config setExceptionReporter(ExceptionListener exceptionListener) {
            this.exceptionReporter = exceptionListener;
            return this;
        }

        /**
         * The same RiderStatus later becomes the guard of both ListenerTimer and TaggedTimer.
         */
        public final Config setRiderStatus(RiderStatus riderStatus) {
            this.riderStatus = riderStatus;
            return this;
        }

        @Override
        public final String toString() {
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a762ae7ec6acc3245df937472166e388", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a762ae7ec6acc3245df937472166e388");
            }
            StringBuilder sb = new StringBuilder("Config{");
            sb.append("appName=");
            sb.append(this.settings.getAppName());
            sb.append(", application=");
            sb.append(this.settings.getApplication());
            sb.append(", appType=");
            sb.append(this.settings.getAppType());
            sb.append(", channelId=");
            sb.append(this.settings.getChannelId());
            sb.append(", debugModel=");
            sb.append(this.debugModel);
            sb.append(", baseModelInterceptor=");
            sb.append(this.modelInterceptor);
            sb.append(", logHandler=");
            sb.append(this.logHandler);
            sb.append(", eventLogger=");
            sb.append(this.eventLogger);
            sb.append(", riderStatus=");
            sb.append(this.riderStatus);
            sb.append('}');
            return sb.toString();
        }
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Collects device and app facts into DeviceInfo, then records the debug flag and the
     * Application. appSettings must be non-null, because its application is read first. Calling it
     * again rewrites the fields with fresh readings.
     */
    public static void init(AppSettings appSettings, boolean debug) {
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // A patch for this key replaces the whole method, including the assignments to application
        // and debugMode at the end.
        if (PatchProxy.isSupport(new Object[]{appSettings, new Byte(debug ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "fd4683e63f617dbca09dfe80210c6900", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appSettings, new Byte(debug ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "fd4683e63f617dbca09dfe80210c6900");
            return;
        }
        Context context = appSettings.getApplication();
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = DeviceInfo.quickRedirect;
        // Same key that DeviceInfo.init checks. When it is patched, only the device-reading block
        // is skipped; app name, channel, type, debug flag and application below are still set.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "77cedc540da3643e6c7ff34ea968c116", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "77cedc540da3643e6c7ff34ea968c116");
        } else {
            String operator;
            Object[] operatorArgs = {context};
            ChangeQuickRedirect netUtilRedirect = NetUtil.changeQuickRedirect;
            // A patched carrier lookup is stored as returned, without the unknown-label fallback
            // used below.
            if (PatchProxy.isSupport(operatorArgs, null, netUtilRedirect, true, "0a73607fe8bb821d289e32651e86f37d", 4611686018427387904L)) {
                operator = (String) PatchProxy.accessDispatch(operatorArgs, null, netUtilRedirect, true, "0a73607fe8bb821d289e32651e86f37d");
            } else {
                // Map the SIM operator code (MCC + MNC) to a carrier name
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                        .getSystemService("phone");
                if (telephonyManager != null) {
                    String simOperator = telephonyManager.getSimOperator();
                    if (simOperator != null) {
                        // Three codes share one carrier label, and any other non-null code gets
                        // the unknown label.
                        if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
                            operator = "中国移动";
                        } else if (simOperator.equals("46001")) {
                            operator = "中国联通";
                        } else if (simOperator.equals("46003")) {
                            operator = "中国电信";
                        } else {
                            operator = "未知";
                        }
                    } else {
                        operator = "未知";
                    }
                } else {
                    operator = "未知";
                }
            }
            DeviceInfo.operatorName = operator;
            DeviceInfo.deviceBrand = Build.BRAND;
            DeviceInfo.deviceModel = Build.MODEL;
            // Example: SDK level 30 with release "11" gives "30_11".
            DeviceInfo.systemVersion = Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE;
            PackageInfo packageInfo = null;
            // A lookup failure is only printed; versionName then becomes "" and versionCode 0
            // below.
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                DeviceInfo.appVersionName = packageInfo.versionName;
                DeviceInfo.appVersionCode = packageInfo.versionCode;
            } else {
                DeviceInfo.appVersionName = "";
                DeviceInfo.appVersionCode = 0;
            }
            // String.valueOf stores a null network name as the text "null" rather than leaving the
            // field null.
            DeviceInfo.netType = String.valueOf(NetUtil.getNetworkTypeName(context));
            Object[] objArr2 = {context};
            ChangeQuickRedirect changeQuickRedirect3 = DeviceInfo.quickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "97a374dca0bbae4fc02ef557a8412e4e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "97a374dca0bbae4fc02ef557a8412e4e");
            } else if (context != null && context.getResources() != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // min and max make the values independent of rotation: 1080x2340 and 2340x1080
                // both give a short side of 1080 and a long side of 2340.
                DeviceInfo.screenShortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                DeviceInfo.screenLongSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                DeviceInfo.screenDensity = displayMetrics.density;
                DeviceInfo.screenDensityDpi = displayMetrics.densityDpi;
                DeviceInfo.scaledDensity = displayMetrics.scaledDensity;
            }
            Object[] objArr3 = {context};
            ChangeQuickRedirect changeQuickRedirect4 = DeviceInfo.quickRedirect;
            if (PatchProxy.isSupport(objArr3, null, changeQuickRedirect4, true, "aaf261dab607ddca767394d19fc96a81", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr3, null, changeQuickRedirect4, true, "aaf261dab607ddca767394d19fc96a81");
            } else {
                // Any failure from getApplicationInfo is swallowed and recorded as uid -1.
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 1);
                } catch (Exception unused) {
                }
                DeviceInfo.appUid = applicationInfo == null ? -1 : applicationInfo.uid;
            }
        }
        // These three come straight from appSettings and are set whether the device block above
        // ran or was patched.
        DeviceInfo.appName = appSettings.getAppName();
        DeviceInfo.channelId = appSettings.getChannelId();
        DeviceInfo.appType = appSettings.getAppType();
        // Set last, so code reading application or debugMode sees them only after the device data
        // has been gathered.
        debugMode = debug;
        application = appSettings.getApplication();
    }

    /**
     * Installs the Config's collaborators into their singletons; any field left unset is passed on
     * as null. Expects init to have run, because the device id lookup uses application and Logger2
     * receives debugMode.
     */
    public static void applyConfig(Config config) {
        String deviceId;
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(new Object[]{config}, null, changeQuickRedirect, true, "d0675327926eef60ed44dfed740a6f11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, null, changeQuickRedirect, true, "d0675327926eef60ed44dfed740a6f11");
            return;
        }
        ChangeQuickRedirect changeQuickRedirect2 = DeviceInfo.quickRedirect;
        // Same steps as DeviceInfo.getDeviceId: the cached DeviceInfo.deviceId is filled when it
        // is null or empty, and only fetched once while it stays non-empty.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, true, "c10dfdf7f09a24282b274dd72a6421e9", 4611686018427387904L)) {
            deviceId = (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, true, "c10dfdf7f09a24282b274dd72a6421e9");
        } else {
            if (TextUtils.isEmpty(DeviceInfo.deviceId)) {
                // Uses the Application stored by init; before init has run this passes null to
                // NetUtil.
                DeviceInfo.deviceId = NetUtil.getDeviceId(application);
            }
            deviceId = DeviceInfo.deviceId;
        }
        // Each assignment overwrites the previous value, so a second applyConfig replaces every
        // collaborator, with null where the new Config leaves a field unset.
        Logger2.setLogHandler(config.logHandler);
        Logger2.setDebugMode(debugMode);
        ModelManager.setInterceptor(config.modelInterceptor);
        AnalyticsManager.eventLogger = config.eventLogger;
        ExceptionHandler.listener = config.exceptionReporter;
        // One RiderStatus instance guards both timers.
        ListenerTimer.getInstance().guard = config.riderStatus;
        TaggedTimer.getInstance().guard = config.riderStatus;
        // The full config is written to the log only in debug mode.
        if (debugMode) {
            Logger2.log(DebugTag.CONFIG, config.toString());
        }
    }

    public static Application getApplication() {
        return application;
    }
}
