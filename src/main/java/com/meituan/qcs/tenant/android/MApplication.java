/*
 * Sets up the process-wide state of the Android app when each of its processes starts, and picks
 * which SDKs to start from the name of the running process. onCreate returns at once in a process
 * whose name contains "remotedetect". Otherwise it stores the application context in sAppContext,
 * looks up the process name by pid and hands it to dispatchProcessStart. From there the
 * package-named process gets either the full initMainProcessComponents sequence or the shorter
 * initDeferredStartup, and every other process gets initPushProcess. initMetrics fills
 * metricsManager and metricsMonitor, and flushMetrics and stopMetricsMonitor use them later in the
 * same sequence. delayedStartTask runs logStartupInfo 5000 ms after either full sequence.
 */
package com.meituan.qcs.tenant.android;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.common.sniffer.SnifferConfig;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.StatisticsActivityLifecycleCallbacks;
import com.meituan.banma.shadow.ShadowUtils;
import com.meituan.module_day_night.ModeManager;
import com.meituan.qcs.android.aop.AopHolder;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.logger.Level;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.IFlutterEnv;
import com.meituan.qcs.r.module.flutter.init.IFlutterExceptionConfig;
import com.meituan.qcs.r.module.flutter.init.IFlutterShowConfig;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.toolkit.AppUtils;
import com.meituan.qcs.r.module.toolkit.NumberUtils;
import com.meituan.qcs.r.module.toolkit.RomUtils;
import com.meituan.qcs.r.module.toolkit.ToolkitConstants;
import com.meituan.qcs.r.module.toolkit.UUIDProvider;
import com.meituan.qcs.r.module.update.api.IVersionUpdateService;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.probe.leaklink.analysis.monitor.MemoryMonitorManager;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.xm.integration.knb.KNBProxy;
import com.squareup.picasso.Picasso;

import dianping.com.nvlinker.NVLinker;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MApplication extends MultiDexApplication {
    /**
     * Every guarded method first asks PatchProxy.isSupport with this field; when it answers true,
     * PatchProxy.accessDispatch runs in place of the body, which is skipped. The anonymous classes
     * below declare their own field of the same name for their own guards.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "MApplication";
    /**
     * Written only in onCreate, after the remotedetect check. Until then, and for the whole life
     * of that process, it is null, and so are the results of getContext and getAppContext. Most
     * init methods read it, so none of them may run before onCreate has set it.
     */
    private static Context sAppContext;
    /**
     * Set when the class is loaded, which happens before the instance is built and before
     * onCreate. It gives a wall-clock reference for the start of the process.
     */
    public static final long startTime = System.currentTimeMillis();
    /**
     * Created in initCrashReporter and handed to CrashReporter. It stays null in any path that
     * skips initMetrics, such as initDeferredStartup, and that is why flushMetrics checks it.
     */
    private com.meituan.qcs.r.android.metrics.MetricsManager metricsManager;
    /**
     * Created in initMetricsTracking and passed to Metrics.init. stopMetricsMonitor stops it and
     * checks for null, because the deferred path never creates it.
     */
    private com.meituan.qcs.r.android.metrics.MetricsConfig metricsMonitor;
    /**
     * Posted with a 5000 ms delay by initMainProcessComponents and initSecondaryProcess. When it
     * runs it calls reportStartupInfo, which calls logStartupInfo.
     */
    private Runnable delayedStartTask;
    /**
     * Bound to the main looper, so a task posted here runs on the main thread whatever thread
     * posts it.
     */
    private Handler mainHandler;

    public MApplication() {
        // If this guard dispatches, neither field below is assigned, and delayedStartTask and
        // mainHandler stay null.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        this.delayedStartTask = () -> MApplication.this.reportStartupInfo();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A static bridge that lets code holding an MApplication, such as the login listener in
     * initLoginCallbacks, reach the private initXVoice with a fresh token.
     */
    public static void startXVoice(MApplication mApplication, String token) {
        mApplication.initXVoice(token);
    }

    /**
     * Returns the same field as getAppContext. It is null until onCreate runs, and stays null in
     * the remotedetect process.
     */
    public static Context getContext() {
        return sAppContext;
    }

    /**
     * Body of delayedStartTask. It runs on the looper the task was posted to and only passes on to
     * logStartupInfo.
     */
    private void reportStartupInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        logStartupInfo();
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // super.onCreate runs before the process check, so the MultiDexApplication base finishes
        // its own startup even in the process that returns early.
        super.onCreate();
        // The remotedetect process stops here, before sAppContext, ContextHolder or any SDK is set
        // up.
        if (isRemoteDetectProcess()) {
            return;
        }
        // This must come before anything else below: isCurrentProcess, dispatchProcessStart and
        // most init methods read sAppContext.
        sAppContext = getApplicationContext();
        com.meituan.qcs.r.module.toolkit.ContextHolder.init(this);
        int myPid = android.os.Process.myPid();
        // "activity" is the value of Context.ACTIVITY_SERVICE. The result may be null, which the
        // next check handles.
        ActivityManager activityManager = (ActivityManager) sAppContext.getSystemService("activity");
        // Stays "" if the ActivityManager is missing, the process list is null, or no entry has
        // our pid. An empty name never equals the package name, so such a process goes down the
        // push path.
        String processName = "";
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
                    // The first entry whose pid matches ends the search. For example, pid 1234
                    // listed as "com.meituan.qcs.tenant.android:push" yields that name.
                    if (runningAppProcessInfo.pid == myPid) {
                        processName = runningAppProcessInfo.processName;
                        break;
                    }
                }
            }
        }
        // The manager on the next line starts in every process whose name differs from the
        // package, and in the package-named process only when full init is on. In the deferred
        // main path it does not start.
        if (!isCurrentProcess(processName) || com.meituan.qcs.r.module.splash.utils.SplashUtils.isFullInitEnabled()) {
            com.meituan.qcs.r.android.hotfix.HotfixManager.getInstance().init(this);
        }
        // Runs before dispatchProcessStart so that the scheduler hook is in place before any init
        // method below subscribes to an Rx stream.
        initRxPlugin();
        // Starts fetching the device uuid early, before the SDK configs below (CodeLog, NVGlobal,
        // XVoice and others) call UUIDProvider.getUuid.
        UUIDProvider.prefetchUuid();
        dispatchProcessStart(processName);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Returns true only when the package name is non-empty and equals processName, ignoring case.
     * With package "com.meituan.qcs.tenant.android", the process
     * "com.meituan.qcs.tenant.android:push" gives false and the bare package name gives true.
     */
    private boolean isCurrentProcess(String processName) {
        if (PatchProxy.isSupport(new Object[]{processName}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{processName}, this, patchRedirect, false, "");
        }
        String packageName = sAppContext.getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(processName);
    }

    /**
     * Chooses one of three startup paths with the same comparison as isCurrentProcess. An empty
     * package name or any other process name goes to initPushProcess. The package-named process
     * runs the full sequence when SplashUtils.isFullInitEnabled is true, and the deferred one
     * otherwise.
     */
    private void dispatchProcessStart(String processName) {
        if (PatchProxy.isSupport(new Object[]{processName}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{processName}, this, patchRedirect, false, "");
            return;
        }
        String packageName = sAppContext.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            initPushProcess(processName);
        } else if (packageName.equalsIgnoreCase(processName)) {
            if (com.meituan.qcs.r.module.splash.utils.SplashUtils.isFullInitEnabled()) {
                initMainProcessComponents();
            } else {
                initDeferredStartup();
            }
        } else {
            initPushProcess(processName);
        }
    }

    /**
     * Full main-process startup, and the order of the steps matters. initMetrics comes first, so
     * metricsManager and metricsMonitor exist when flushMetrics and stopMetricsMonitor run near
     * the end; moving those two calls above initMetrics would leave both fields null and turn them
     * into no-ops. initLogger runs before the SDKs whose callbacks log through QcsLogger.
     */
    private void initMainProcessComponents() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        initMetrics();
        com.meituan.qcs.r.android.crash.CrashInit.init();
        // Errors the service loader passes to this callback go to reportMainLoaderError, which
        // logs them and reports them to Metrics.
        com.meituan.qcs.magnet.Magnet.init(this, th -> reportMainLoaderError(th));
        // AppLifecycleManager is registered here, before initNvNetwork adds its
        // foreground/background listener to it and before initTrustedTime reads its current
        // activity.
        registerActivityLifecycleCallbacks(com.meituan.qcs.r.module.toolkit.app.AppLifecycleManager.getInstance());
        registerActivityLifecycleCallbacks(new com.meituan.qcs.r.android.sound.SoundLifecycleCallbacks());
        initLogger();
        initFlutterAndUser();
        // Called after FlutterManager.init has received the IFlutterEnv built in
        // initFlutterAndUser.
        FlutterManager.initAfter();
        initScreenMonitor();
        initCodeLog();
        initMtGuard();
        initNetwork();
        initLogin();
        initYodaAop();
        com.meituan.qcs.r.android.carrier.CarrierInit.init(this);
        com.meituan.qcs.r.android.horn.HornInit.init(this);
        initTrustedTime();
        initFingerprint();
        initPicasso();
        initNvNetwork();
        com.meituan.qcs.r.android.push.PushManager.getInstance().init(this);
        com.meituan.qcs.r.android.horn.HornConfigurator.init(this);
        initStatistics();
        initSniffer();
        com.meituan.qcs.r.android.js.JsInitializer.initJsCore(this);
        initLbs();
        initLocateSdk();
        registerActivityCallbacks();
        initMemoryMonitor();
        initKnb();
        initIm();
        initUpdate();
        initSound();
        initWebSocket();
        initFeedback();
        initHack();
        runGc();
        initDriverRest();
        initOrderLocation();
        initModules();
        initLoginCallbacks();
        // Handler() without arguments binds to the looper of the calling thread. onCreate runs on
        // the main thread, so this posts there just as mainHandler would.
        new Handler().postDelayed(this.delayedStartTask, 5000L);
        initShadowIfEnabled();
        reportSaviorInfo();
        disableHiddenApiDialog();
        com.meituan.qcs.r.android.dev.DevSetup.init();
        com.meituan.qcs.r.android.strategy.StrategyManager.getInstance().start();
        com.meituan.qcs.r.android.strategy.switchbg.SwitchBgStrategy.registerBackgroundListener();
        com.meituan.qcs.r.android.moduleconfig.flutter.FlutterModuleConfig.getInstance().init();
        initFloatWindow();
        // Flushes crash data only after nearly all SDKs are up. stopMetricsMonitor then ends the
        // startup monitoring begun in initMetricsTracking.
        flushMetrics();
        stopMetricsMonitor();
        // The float window manager gets its popup config here, after initFloatWindow, which only
        // sets up the face module.
        com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowManager.getInstance()
                .init(this, new com.meituan.qcs.r.android.moduleconfig.popup.PopupConfigImpl());
        com.meituan.qcs.r.android.strategy.StrategyInit.init(this);
        registerHomepageCallbacks();
        com.meituan.qcs.r.android.module.net.state.NetStateManager.getInstance().register(this);
        com.meituan.qcs.r.android.metrics.trafificstrategy.TrafficMonitorManager.getInstance().start(sAppContext);
    }

    /**
     * Logs the loader error and reports it to Metrics with the service-loader identifier. The body
     * is the same as reportLoaderError, which the deferred path uses.
     */
    private static void reportMainLoaderError(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{th}, null, patchRedirect, true, "");
            return;
        }
        com.meituan.qcs.logger.QcsLogger.error("application", "", th);
        com.meituan.metrics.Metrics.reportException(th, 1, "com.sankuai.meituan.serviceloader", false);
    }

    /**
     * Reports permission state as a view event and as a code: 5000 when the permission is granted,
     * 5001 when it is not. On MIUI or Vivo the background-start permission is reported first. The
     * float-window permission is reported on every ROM. Both reports share params, so the second
     * put replaces has_permission.
     */
    private void registerHomepageCallbacks() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        int grantedCode = 5000;
        if (RomUtils.isMiui() || RomUtils.isVivo()) {
            boolean granted = com.meituan.qcs.r.module.toolkit.BackgroundStartUtils.hasPermission(this);
            params.put("has_permission", granted ? "1" : "0");
            com.meituan.qcs.r.module.toolkit.statics.StaticsReporter.reportView((Object) null, "", "", params);
            com.meituan.qcs.r.android.report.ReportManager.getInstance()
                    .report("qcs/r/permission/backstart", granted ? 5000 : 5001);
        }
        boolean floatGranted = com.meituan.qcs.r.module.toolkit.FloatWindowUtils.hasPermission(this);
        params.put("has_permission", floatGranted ? "1" : "0");
        com.meituan.qcs.r.module.toolkit.statics.StaticsReporter.reportView((Object) null, "", "", params);
        com.meituan.qcs.r.android.report.ReportManager.getInstance()
                .report("qcs/r/permission/float", !floatGranted ? 5001 : grantedCode);
    }

    /**
     * Only sets up the face module, passing FaceConfigImpl. The float window manager itself is set
     * up separately by FloatWindowManager.init.
     */
    private void initFloatWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.module.face.yoda.FaceInit.init(new com.meituan.qcs.r.android.moduleconfig.face.FaceConfigImpl());
    }

    /**
     * Flushes crash data only when initCrashReporter has created metricsManager and that manager
     * has a crash callback. It does nothing in the deferred path, where metricsManager stays null.
     */
    private void flushMetrics() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.android.metrics.MetricsManager manager = this.metricsManager;
        if (manager != null && manager.getCrashCallback() != null) {
            this.metricsManager.flushCrash();
        }
    }

    /**
     * Stops the monitor made by initMetricsTracking, if there is one. It is a no-op when
     * initMetrics has not run.
     */
    private void stopMetricsMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.android.metrics.MetricsConfig monitor = this.metricsMonitor;
        if (monitor != null) {
            monitor.stop();
        }
    }

    /**
     * Shorter main-process startup used when full init is off. It sets up crash handling, the
     * service loader, the two lifecycle callbacks and Flutter with its logout hook, then runs
     * runGc and disableHiddenApiDialog. It skips initMetrics, so metricsManager and metricsMonitor
     * stay null, and no delayed task is posted.
     */
    public final void initDeferredStartup() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.android.crash.CrashInit.init();
        com.meituan.qcs.magnet.Magnet.init(this, th -> reportLoaderError(th));
        registerActivityLifecycleCallbacks(com.meituan.qcs.r.module.toolkit.app.AppLifecycleManager.getInstance());
        registerActivityLifecycleCallbacks(new com.meituan.qcs.r.android.sound.SoundLifecycleCallbacks());
        initFlutterAndUser();
        runGc();
        disableHiddenApiDialog();
    }

    /**
     * Same body as reportMainLoaderError: logs the loader error and reports it to Metrics with the
     * service-loader identifier.
     */
    private static void reportLoaderError(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{th}, null, patchRedirect, true, "");
            return;
        }
        com.meituan.qcs.logger.QcsLogger.error("application", "", th);
        com.meituan.metrics.Metrics.reportException(th, 1, "com.sankuai.meituan.serviceloader", false);
    }

    /**
     * A startup sequence close to initMainProcessComponents, but without CrashInit, Magnet.init,
     * the AppLifecycleManager and sound callbacks, initFlutterAndUser, runGc,
     * registerHomepageCallbacks, DevSetup, FlutterModuleConfig, StrategyInit and
     * disableHiddenApiDialog. It posts delayedStartTask through mainHandler instead of a new
     * Handler. initMetrics still comes first, so flushMetrics and stopMetricsMonitor have their
     * objects.
     */
    public final void initSecondaryProcess() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        initMetrics();
        initNvNetwork();
        initNetwork();
        initLogger();
        initCodeLog();
        initMtGuard();
        initLogin();
        initYodaAop();
        com.meituan.qcs.r.android.carrier.CarrierInit.init(this);
        com.meituan.qcs.r.android.horn.HornInit.init(this);
        initTrustedTime();
        initFingerprint();
        initPicasso();
        com.meituan.qcs.r.android.push.PushManager.getInstance().init(this);
        com.meituan.qcs.r.android.horn.HornConfigurator.init(this);
        initStatistics();
        initSniffer();
        com.meituan.qcs.r.android.js.JsInitializer.initJsCore(this);
        initLbs();
        initLocateSdk();
        FlutterManager.initAfter();
        registerActivityCallbacks();
        initMemoryMonitor();
        initKnb();
        initIm();
        initUpdate();
        initSound();
        initWebSocket();
        initFeedback();
        initDriverRest();
        initOrderLocation();
        initModules();
        initLoginCallbacks();
        this.mainHandler.postDelayed(this.delayedStartTask, 5000L);
        initShadowIfEnabled();
        reportSaviorInfo();
        initHack();
        initScreenMonitor();
        com.meituan.qcs.r.android.strategy.StrategyManager.getInstance().start();
        com.meituan.qcs.r.android.strategy.switchbg.SwitchBgStrategy.registerBackgroundListener();
        initFloatWindow();
        flushMetrics();
        stopMetricsMonitor();
        com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowManager.getInstance()
                .init(this, new com.meituan.qcs.r.android.moduleconfig.popup.PopupConfigImpl());
        com.meituan.qcs.r.android.module.net.state.NetStateManager.getInstance().register(this);
        com.meituan.qcs.r.android.metrics.trafificstrategy.TrafficMonitorManager.getInstance().start(sAppContext);
    }

    /**
     * Adds HomepageActivityCallbacks as another lifecycle callback. Each call registers a new
     * instance.
     */
    private void registerActivityCallbacks() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        registerActivityLifecycleCallbacks(new com.meituan.qcs.r.android.moduleconfig.homepage.HomepageActivityCallbacks());
    }

    /**
     * Hands the application to ScreenMonitor.init.
     */
    private void initScreenMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.android.screenmonitor.ScreenMonitor.init(this);
    }

    /**
     * Gives FlutterManager the environment it queries for the application, config objects and
     * constants. It also adds a login listener that clears HomepageConfig on logout while the
     * Flutter homepage switch is on.
     */
    private void initFlutterAndUser() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        FlutterManager.init(new IFlutterEnv() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            @NonNull
            public final Application getApplication() {
                // Returns the outer MApplication instance with no guard, so FlutterManager holds
                // the application for as long as it keeps this env.
                return MApplication.this;
            }

            @Override
            @NonNull
            public final IFlutterExceptionConfig flutterExceptionConfig() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (IFlutterExceptionConfig) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                // Builds a new FlutterExceptionConfigImpl for the outer application on every call.
                return new com.meituan.qcs.r.android.moduleconfig.flutter.FlutterExceptionConfigImpl(MApplication.this);
            }

            @Override
            public final IFlutterShowConfig flutterShowConfig() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (IFlutterShowConfig) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                return new com.meituan.qcs.r.android.moduleconfig.flutter.FlutterShowConfigImpl();
            }

            @Override
            @NonNull
            public final List<String> loadingPageScheme() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                // Reads the list from the current remote config on each call. A null list becomes
                // a new empty list, so callers get an empty list rather than null; a non-null list
                // is returned as is.
                List<String> list = com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().loadingFlutterPage;
                return list == null ? new ArrayList<>() : list;
            }

            @Override
            public final String appName() {
                return "";
            }

            @Override
            public final int businessType() {
                // A fixed business type passed to the Flutter side.
                return 2;
            }

            @Override
            public final String getBuildType() {
                // Fixed values: build type "release" and isDebug false.
                return "release";
            }

            @Override
            public final boolean isDebug() {
                return false;
            }

            @Override
            public final String schemeHost() {
                return "";
            }
        });
        com.meituan.qcs.driver.user.UserCenter.getInstance().getUserManager().addLoginListener(new com.meituan.qcs.r.user.listener.LoginListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onLogout() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                    return;
                }
                // The switch is checked when logout happens, not at registration, so a switch
                // changed between login and logout takes effect.
                if (com.meituan.qcs.r.android.moduleconfig.flutter.FlutterSwitch.isFlutterHomepageEnabled()) {
                    com.meituan.qcs.r.module.homepage.HomepageConfig.getInstance().reset();
                }
            }

            @Override
            public final void onLogCancel() {
            }

            @Override
            public final void onLogUpdate() {
            }

            @Override
            public final void onLogin() {
            }
        });
    }

    /**
     * Sets up CodeLog with a config that it queries for the union id, optional data and app id.
     * Each getter reads current user and device state when called, not at init time.
     */
    private void initCodeLog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.dianping.codelog.CodeLog.init(this, new com.dianping.codelog.CodeLogConfig() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final String getUnionId() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                return UUIDProvider.getUuid();
            }

            @Override
            public final JSONObject getOptionalData() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                // Adds app version, device id, driver id and the user token to a new object. If
                // put throws JSONException, the error is logged and the object is returned with
                // whatever was added before the failure.
                JSONObject optionalData = new JSONObject();
                try {
                    optionalData.put("appVersion", AppUtils.getVersionName());
                    optionalData.put("dpid", com.meituan.qcs.r.module.toolkit.DeviceInfo.getDeviceId());
                    optionalData.put("driverId", com.meituan.qcs.driver.user.UserCenter.getInstance().getUserManager().getUserId());
                    optionalData.put("", com.meituan.qcs.driver.user.UserCenter.getInstance().getUserManager().getToken());
                } catch (JSONException e) {
                    com.meituan.qcs.logger.QcsLogger.error("MApplication", "getOptionalData error:" + e);
                }
                return optionalData;
            }

            @Override
            public final String getAppId() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                // A fixed app id string, returned unchanged on every call.
                return "YOUR_APP_ID";
            }
        });
    }

    /**
     * Collects app, device, user and location fields into one map and passes it with the package
     * name to DynamicStringManager.init. Any exception while building the map or during init is
     * caught and logged at info level, so a failure here does not stop onCreate.
     */
    private void reportSaviorInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        try {
            Map<String, Object> appInfo = new HashMap<>();
            appInfo.put("debug", Boolean.FALSE);
            appInfo.put("app_version", AppUtils.getVersionName());
            appInfo.put("os_version", Build.VERSION.SDK_INT);
            appInfo.put("bundled_id", getPackageName());
            appInfo.put("user_id", com.meituan.qcs.driver.user.UserCenter.getInstance().getUserManager().getUserId());
            appInfo.put("", com.meituan.qcs.driver.user.UserCenter.getInstance().getUserManager().getToken());
            appInfo.put("vender", com.meituan.qcs.driver.user.UserCenter.getInstance().getUserManager().getVendor());
            appInfo.put("device_model", Build.DEVICE);
            appInfo.put("device_id", UUIDProvider.getUuid());
            // An empty string stands in when LocationCenter has no city yet. getCity is called
            // twice, once for the null check and once for the id.
            appInfo.put("city_id", com.meituan.qcs.location.LocationCenter.getInstance().getCity() == null
                    ? "" : com.meituan.qcs.location.LocationCenter.getInstance().getCity().getCityId());
            appInfo.put("platform", "Android");
            appInfo.put("appType", "tenant");
            appInfo.put("brand", Build.BRAND);
            appInfo.put("company", Build.MANUFACTURER);
            com.meituan.android.savior.dynamicstring.DynamicStringManager.getInstance().init(this, sAppContext.getPackageName(), appInfo);
        } catch (Exception e) {
            com.meituan.qcs.logger.QcsLogger.info("savior", Log.getStackTraceString(e));
        }
    }

    /**
     * Picasso.with returns the shared Picasso instance and creates it on the first call. The
     * result is not kept, so the call only builds the singleton early.
     */
    private void initPicasso() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        Picasso.with(this);
    }

    /**
     * LbsInitializer is set up before LbsHelper, and both get the application.
     */
    private void initLbs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.android.lbs.LbsInitializer.init(this);
        com.meituan.qcs.r.android.lbs.LbsHelper.init(this);
    }

    /**
     * Starts the in-house SDKs under the location side: CIP storage, the locate log store, the
     * network locator the loaders ask (its positioning service is the host stand-in) and the
     * start-up tasks (the beacon scan task runs at stage 4, anchored).
     */
    private void initLocateSdk() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // CIP storage is started with its config enabled before the location provider and
        // reporters that follow.
        com.meituan.android.cipstorage.CipRuntime.init(this, new com.meituan.android.cipstorage.CipStorageConfig.Builder().setEnabled(true).build());
        com.meituan.android.common.locate.provider.LocationProvider2.init(this);
        com.meituan.android.common.locate.platform.babel.BabelReporter.getInstance(this);
        // One OkHttp client carries the GearsServer interceptor. Both LogUploader and GearsLocator
        // use this client, so their requests go through the same interceptor.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().addInterceptor(standin.locate.GearsServer.interceptor()).build();
        // The URL lambda ignores its type argument and returns GearsServer.LOG_URL for every log
        // type.
        com.meituan.android.common.locate.log.LogUploader.init(this, type -> standin.locate.GearsServer.LOG_URL, client);
        // A single LocationReporter is shared by LocateManager and the locator, so both report
        // through the same object.
        com.meituan.android.common.locate.LocationReporter reporter = new com.meituan.android.common.locate.LocationReporter();
        com.meituan.android.common.locate.LocateManager.getInstance().setReporter(reporter);
        com.meituan.android.common.locate.locator.GearsLocator locator = new com.meituan.android.common.locate.locator.GearsLocator(this, client, 0, 0);
        locator.setReporter(reporter);
        // The locator must be registered in LocatorHolder before the stage-4 task below asks for
        // it.
        com.meituan.android.common.locate.locator.LocatorHolder.setLocator(locator);
        // AuroraScheduler is set up and LocateAuroraTask registered before the anchor is set, so
        // runStage(4) finds the task when the anchor fires.
        com.meituan.android.aurora.AuroraScheduler.getInstance().init(this);
        com.meituan.android.common.locate.task.LocateAuroraTask.register();
        // Binds the locate task's key to stage 4. The AnchorTask named "app_stage_4" then calls
        // runStage(4) on the scheduler.
        com.meituan.android.aurora.AuroraAnchorsManager.getInstance()
                .setAnchor(4, com.meituan.android.common.locate.task.LocateAuroraTask.AURORA_ID_KEY)
                .runTask(4, new com.meituan.android.aurora.AnchorTask("app_stage_4") {
                    @Override
                    protected void run() {
                        com.meituan.android.aurora.AuroraScheduler.getInstance().runStage(4);
                    }
                });
    }

    /**
     * Runs the shadow module only when ShadowManager enables it, a remote config exists and that
     * config's enableShadow is true. It then does init, start and upload in that order. If any
     * check fails, nothing runs.
     */
    private void initShadowIfEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.module.config.model.RemoteConfig config = com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig();
        if (ShadowManager.getInstance().isShadowEnabled() && config != null && config.enableShadow) {
            com.meituan.qcs.r.android.shadow.ShadowInitializer.init(this, true, false);
            com.meituan.qcs.r.android.shadow.ShadowInitializer.start();
            com.meituan.qcs.r.android.shadow.ShadowInitializer.upload();
        }
    }

    /**
     * The push process's version of shadow setup: only init(this, true, false), gated on
     * ShadowManager alone, with no remote-config check, start or upload.
     */
    private void initShadowSimple() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        if (ShadowManager.getInstance().isShadowEnabled()) {
            com.meituan.qcs.r.android.shadow.ShadowInitializer.init(this, true, false);
        }
    }

    /**
     * Starts XVoice right away when a user is already logged in at startup. It then adds a
     * listener, so each later login starts XVoice again with the token of that moment, and each
     * logout stops the current recording and the ultrasonic receiver.
     */
    private void initLoginCallbacks() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // The userManager from this moment is captured by the listener below, which reads the
        // XVoice token from it at login time.
        com.meituan.qcs.driver.user.UserManager userManager = com.meituan.qcs.driver.user.UserCenter.getInstance().getUserManager();
        boolean isLogin = userManager.isLogin();
        com.meituan.qcs.logger.QcsLogger.info("xvoice", "init isLogin:" + isLogin);
        if (isLogin) {
            initXVoice(userManager.getXVoiceToken());
        }
        userManager.addLoginListener(new com.meituan.qcs.r.user.listener.LoginListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onLogin() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                    return;
                }
                // The token is read when the login event fires, not when the listener was added.
                MApplication.startXVoice(MApplication.this, userManager.getXVoiceToken());
                com.meituan.qcs.logger.QcsLogger.info("MApplication", "xVoice onLogin");
                // the push tokens came before the login and were dropped then
                com.meituan.qcs.rider.module.push.PushTokenReporter.getInstance().reportAllTokens();
            }

            @Override
            public final void onLogout() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                    return;
                }
                // Logout stops the current recording and the ultrasonic receiver but does not undo
                // XVoiceManager.init; the next login calls initXVoice again.
                com.meituan.qcs.r.module.xvoice.XVoiceManager.getInstance().stopCurrentRecord();
                UltrasonicReceiver.getInstance().stop();
                com.meituan.qcs.logger.QcsLogger.info("MApplication", "xVoice onLogout");
            }

            @Override
            public final void onLogCancel() {
            }

            @Override
            public final void onLogUpdate() {
            }
        });
    }

    /**
     * Sets up XVoiceManager with a config whose token is fixed to the given argument. It then
     * routes XVoice traffic reports to MetricsSampler and starts SonicManager. A new token takes
     * effect only through another call, which each login makes.
     */
    private void initXVoice(final String token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.module.xvoice.XVoiceManager.getInstance().init(this, new com.meituan.crtmp.InitConfig() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final String getUserId() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                // If reading the user id throws, the failure is logged and an empty id is returned
                // instead of letting the exception reach XVoice.
                try {
                    String userId = com.meituan.qcs.driver.user.UserCenter.getInstance().getUserManager().getUserId();
                    com.meituan.qcs.logger.QcsLogger.info("XVoiceManager", "user id:" + userId);
                    return userId;
                } catch (Exception e) {
                    com.meituan.qcs.logger.QcsLogger.info("XVoiceManager", "user id: ");
                    return "";
                }
            }

            @Override
            @Nullable
            public final String getToken() {
                // Returns the token captured when initXVoice was called, which may be null, as the
                // annotation allows.
                return token;
            }

            @Override
            public final String getUnionId() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                return UUIDProvider.getUuid();
            }

            @Override
            public final String getBusiness() {
                // Fixed identity values for XVoice: business "qcs_tenant", biz type 5 and app id
                // 263.
                return "qcs_tenant";
            }

            @Override
            public final int getBizType() {
                return 5;
            }

            @Override
            public final int getAppId() {
                return 263;
            }
        }, new com.meituan.qcs.r.android.moduleconfig.xvoice.XVoiceConfigImpl());
        com.meituan.rtmp.base.report.TrafficReporter.getInstance().setListener(new com.meituan.rtmp.base.report.TrafficCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onTrafficReport(String url, long upBytes, long downBytes) {
                if (PatchProxy.isSupport(new Object[]{url, Long.valueOf(upBytes), Long.valueOf(downBytes)}, this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{url, Long.valueOf(upBytes), Long.valueOf(downBytes)}, this, patchRedirect, false, "");
                    return;
                }
                // Forwards each traffic report's URL and its up and down byte counts unchanged to
                // MetricsSampler.
                com.meituan.metrics.sampler.MetricsSampler.getInstance().reportTraffic(url, upBytes, downBytes);
            }
        });
        com.meituan.qcs.r.android.sonic.SonicManager.getInstance().init(sAppContext);
    }

    /**
     * Turns off automatic update checks on the loader service when that service exists, then sets
     * up UpdateManager with a config of fixed identifiers plus live user and city getters.
     */
    private void initUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        IVersionUpdateService service = com.meituan.qcs.magnet.Magnet.getService(IVersionUpdateService.class);
        if (service != null) {
            service.setAutoCheckEnabled(false);
        }
        com.meituan.qcs.r.module.update.UpdateManager.init(new com.meituan.qcs.r.module.update.UpdateManager.UpdateConfig() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            @NonNull
            public final String getChannel() {
                return AppConstants.UpdateConstants.CHANNEL;
            }

            @Override
            public final long getCityId() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                com.meituan.qcs.android.location.interceptor.city.CityInfo city = com.meituan.qcs.location.LocationCenter.getInstance().getCity();
                // A missing city or missing city id gives 0. Otherwise the id string goes through
                // NumberUtils.parseLong, so a city id of "10" gives 10L.
                return city != null && city.getCityId() != null ? NumberUtils.parseLong(city.getCityId()) : 0L;
            }

            @Override
            @NonNull
            public final String getUserId() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                return com.meituan.qcs.driver.user.UserCenter.getInstance().getUserManager().getUserId();
            }

            private boolean isTestEnvironment() {
                // Always returns false.
                return false;
            }

            @Override
            @NonNull
            public final String getUpdateKey() {
                return "qcs_update";
            }

            @Override
            @NonNull
            public final String getBusiness() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                return "qcs_tenant";
            }

            @Override
            @NonNull
            public final String getAppName() {
                return "qcs_tenant_android";
            }

            @Override
            @NonNull
            public final String getPackageName() {
                return "com.meituan.qcs.tenant.android";
            }

            @Override
            public final int getNotifyIcon() {
                // The notification icon for updates comes from the app's own drawable resources.
                return R.drawable.update_ic_notify_text;
            }
        });
    }

    /**
     * Below Android O the method returns without installing anything. Otherwise, when remote
     * config enables the handler hook, it installs a crash listener and sets the hook state from
     * the saved preference, which is false when absent. It then listens for config updates to
     * change that state.
     */
    private void initHack() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().enableHookHandler) {
            com.meituan.qcs.r.android.hack.fixh.HCrashGuard.getInstance().setCrashListener((th, what, extra) -> logFixHCrash(th, what, extra));
            // Read once at startup and captured as final. Later config values are compared with
            // this startup value, not with the last value applied.
            final boolean hookOnTopCrash = com.meituan.qcs.r.module.config.util.ConfigPreferences.getInstance(sAppContext)
                    .getBoolean("key_hookOnTopCrash", false);
            com.meituan.qcs.r.android.hack.fixh.HCrashGuard.getInstance().setHookEnabled(hookOnTopCrash);
            rx.Observable<com.meituan.qcs.r.module.config.model.RemoteConfig> configObservable = com.meituan.qcs.r.module.config.ConfigManager.getInstance().observeConfig();
            configObservable.subscribe(new rx.Subscriber<com.meituan.qcs.r.module.config.model.RemoteConfig>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onNext(com.meituan.qcs.r.module.config.model.RemoteConfig config) {
                    if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "");
                        return;
                    }
                    // When a config arrives whose hookOnTopCrash differs from the startup value,
                    // the new value is saved for the next launch and applied now. For example,
                    // startup false and config true saves true and turns the hook on.
                    if (config != null && hookOnTopCrash != config.hookOnTopCrash) {
                        com.meituan.qcs.r.module.config.util.ConfigPreferences.getInstance(MApplication.getAppContext())
                                .putBoolean("key_hookOnTopCrash", config.hookOnTopCrash);
                        com.meituan.qcs.r.android.hack.fixh.HCrashGuard.getInstance().setHookEnabled(config.hookOnTopCrash);
                    }
                }

                @Override
                public final void onCompleted() {
                }

                @Override
                public final void onError(Throwable th) {
                }
            });
        }
    }

    /**
     * Logs the message code with the stack trace at info level and reports the same text through
     * Carrier. extra is not part of either message.
     */
    private static void logFixHCrash(Throwable th, int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{th, what, extra}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{th, what, extra}, null, patchRedirect, true, "");
            return;
        }
        com.meituan.qcs.logger.QcsLogger.info("fixHcrash", "msgWhat:" + what + "\n" + Log.getStackTraceString(th));
        com.meituan.qcs.carrier.Carrier.report("", "fixHcrash", "msgWhat:" + what + "\n" + Log.getStackTraceString(th));
    }

    /**
     * Sets up screenshot feedback only when ShadowManager has feedback enabled. Otherwise
     * ScreenshotHolder is left untouched.
     */
    private void initFeedback() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        if (ShadowManager.getInstance().isFeedbackEnabled()) {
            com.meituan.qcs.r.android.module.feedback.screenshot.ScreenshotHolder.getInstance()
                    .init(this, new com.meituan.qcs.r.android.module.feedback.callback.FeedbackCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final String getFeedbackUrl() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                    }
                    // The feedback URL is computed on each call from getServiceUrl with type 1 and
                    // no extra argument.
                    return AppConstants.CustomerServiceUrls.getServiceUrl(1, null);
                }

                @Override
                public final boolean isDebug() {
                    return false;
                }
            });
        }
    }

    /**
     * Turns off Sniffer debug mode before init. The config reads token, channel and city id live
     * on each call.
     */
    private void initSniffer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        Sniffer.setDebug(false);
        Sniffer.init(this, new SnifferConfig() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            @NonNull
            public final String getToken() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                return com.meituan.qcs.driver.user.UserCenter.getInstance().getUserManager().getToken();
            }

            @Override
            public final String getChannel() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                // ChannelReader falls back to the given default when no channel can be read.
                return com.meituan.android.common.channel.ChannelReader.getChannelOrDefault(MApplication.getContext(), "");
            }

            @Override
            public final String getCityId() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                com.meituan.qcs.android.location.interceptor.city.CityInfo city = com.meituan.qcs.location.LocationCenter.getInstance().getCity();
                // With no known city the id is an empty string; otherwise the city's own id is
                // returned unchanged.
                if (city == null) {
                    return "";
                }
                return city.getCityId();
            }
        });
    }

    /**
     * The provider is a lambda, so OrderDataSource gets the latest location each time it asks, not
     * a copy taken at startup.
     */
    private void initOrderLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.andorid.order.datasource.OrderDataSource.getInstance().setLocationProvider(() -> buildLocationBean());
    }

    private static com.meituan.qcs.r.andorid.order.datasource.bean.LocationBean buildLocationBean() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "", 4611686018427387904L)) {
            return (com.meituan.qcs.r.andorid.order.datasource.bean.LocationBean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "");
        }
        QcsLocation location = com.meituan.qcs.location.LocationCenter.getInstance().getLastLocation();
        // OrderCenterConfig.toLocationBean turns the last known QcsLocation into the order
        // module's LocationBean.
        return com.meituan.qcs.r.android.moduleconfig.ordercenter.OrderCenterConfig.toLocationBean(location);
    }

    /**
     * Sets up modules that need only a call or a config object. NaviPageManager and OnRoadManager
     * get their config through a public field set here.
     */
    private void initModules() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.module.cancelorder.cancerorderflutterimpl.CancelOrderFlutterImpl.getInstance().init();
        ModeManager.getInstance().init();
        com.meituan.qcs.r.module.navigation.page.NaviPageManager.getInstance().config = new com.meituan.qcs.r.android.moduleconfig.navipage.NaviPageConfigImpl();
        com.meituan.qcs.r.module.onroad.OnRoadManager.getInstance().config = new com.meituan.qcs.r.android.moduleconfig.orderonroad.OrderOnRoadConfigImpl();
        com.meituan.qcs.r.module.detection.DetectionManager.init(new com.meituan.qcs.r.module.detection.DetectionManager.Config() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean isEnabled() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                // Detection is turned on by ShadowManager, checked again on every call.
                return ShadowManager.getInstance().isDetectionEnabled();
            }

            @Override
            public final boolean isUploadEnabled() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                // Upload requires both detectionSwitch and detectionReportSwitch in the current
                // remote config; if either is false, nothing is uploaded.
                return com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().detectionSwitch
                        && com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().detectionReportSwitch;
            }
        });
    }

    /**
     * Runs HackInit.init, then asks the runtime for a collection and runs pending finalizers.
     * Runtime.gc is only a request, so memory is not guaranteed to be freed at once.
     */
    private void runGc() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.android.hack.HackInit.init();
        Runtime.getRuntime().gc();
        System.runFinalization();
    }

    /**
     * Builds a four-entry map of trusted time, testing flag, host and version, but only the map
     * size goes to the debug log. With these four keys the logged text is "4".
     */
    private void logStartupInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("time", com.meituan.android.time.TrustedTimeManager.currentTimeMillis());
        hashMap.put("testing", Boolean.FALSE);
        hashMap.put("host", 3);
        hashMap.put("version", 20582);
        com.meituan.qcs.logger.QcsLogger.debug("report", "" + hashMap.size());
    }

    /**
     * Startup for processes other than the package-named one. Babel runs first, then PushManager
     * with the process name so it can act on which process it runs in, then MTGuard and the
     * reduced shadow init.
     */
    private void initPushProcess(String processName) {
        if (PatchProxy.isSupport(new Object[]{processName}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{processName}, this, patchRedirect, false, "");
            return;
        }
        initBabel();
        com.meituan.qcs.r.android.push.PushManager.getInstance().init(this, processName);
        initMtGuard();
        initShadowSimple();
    }

    /**
     * A process counts as the remotedetect one when its name contains "remotedetect". If reading
     * the name throws, the stack trace is printed and false is returned, so startup goes on as
     * normal.
     */
    private boolean isRemoteDetectProcess() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
        }
        try {
            return ShadowUtils.myProcessName().contains("remotedetect");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Installs the TrustedTimeManager callback before calling init, so it is in place from the
     * start. init then gets the value 5000 and the shared task executor.
     */
    private void initTrustedTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.android.time.TrustedTimeManager.getInstance().callback = new com.meituan.android.time.TrustedTimeCallback() {
            public static ChangeQuickRedirect patchRedirect;

            private void reportResult(boolean success) {
                if (PatchProxy.isSupport(new Object[]{success ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{success ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "");
                    return;
                }
                // Reports the result both as a statistics event tied to the current activity and
                // as a Carrier value of 1 or 0.
                Map<String, Object> params = new HashMap<>(1);
                params.put("result", success);
                com.meituan.qcs.r.module.toolkit.statics.StaticsReporter.reportEvent(
                        com.meituan.qcs.r.module.toolkit.app.AppLifecycleManager.getInstance().getCurrentActivity(), "", "", params);
                com.meituan.qcs.carrier.Carrier.reportValue("", "result", success ? 1 : 0);
            }

            @Override
            public final void trustedTimeCallBack(boolean success) {
                if (PatchProxy.isSupport(new Object[]{success ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{success ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "");
                    return;
                }
                reportResult(success);
            }
        };
        com.meituan.android.time.TrustedTimeManager.init(this, 5000, com.meituan.qcs.r.android.task.TaskExecutors.executor);
    }

    /**
     * Sets up the web container. The WeChat app id comes from the weixin_key string resource and
     * is stored in KNBWebManager.WXAppId before init, and KnbManager's handler is set before
     * KNBWebManager.init. EHCore is then given the package name and version.
     */
    private void initKnb() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        KNBWebManager.WXAppId = getString(R.string.weixin_key);
        // Prints the WX app id to standard output, outside the QcsLogger pipeline.
        System.out.println("devname KNBWebManager.WXAppId:" + KNBWebManager.WXAppId);
        com.meituan.qcs.r.module.knb.KnbManager.getInstance().handler = new com.meituan.qcs.r.android.knb.KnbAppInfoProvider();
        KNBWebManager.init(this, new com.meituan.qcs.r.android.knb.KnbServiceConfig(), new com.meituan.qcs.r.android.knb.KnbSchemeWhitelist(),
                new com.meituan.qcs.r.android.knb.JsbPerformer(""), "com.meituan.qcs.tenant.android", 263,
                new com.meituan.qcs.r.module.knb.KnbSchemeConfig("qcstenant://qcs.example/web", ""),
                new com.meituan.qcs.r.module.knb.KnbJsRegistry());
        KNBWebManager.setDebug(false);
        com.sankuai.ehcore.EHCore.init(getApplicationContext(), new com.sankuai.ehcore.EHCore.Config() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final String getAppPackageName() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                return MApplication.getContext().getPackageName();
            }

            @Override
            public final String getAppVersion() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                return AppUtils.getVersionName();
            }
        });
    }

    /**
     * Sets up Statistics, then subscribes to the uuid fetch and passes the id to
     * Statistics.setUUID on the main thread when it arrives. Events logged before then have no
     * uuid set by this code. The lifecycle callback is registered last.
     */
    private void initStatistics() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        Statistics.init(this, new com.meituan.qcs.r.android.report.StatisticsEnvironment());
        Statistics.initCatMonitor(263);
        Statistics.setDefaultChannelName("");
        UUIDProvider.fetchUuid().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(Statistics::setUUID);
        registerActivityLifecycleCallbacks(new StatisticsActivityLifecycleCallbacks());
    }

    /**
     * The provider gets its init call before it is handed to FingerprintManager. FingerprintSdk
     * gets a separate info provider.
     */
    private void initFingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.android.fingerprint.FingerprintProvider provider = new com.meituan.qcs.r.android.fingerprint.FingerprintProvider();
        provider.init(this);
        com.meituan.qcs.r.android.fingerprint.FingerprintManager.getInstance().init(this, provider);
        com.meituan.qcs.fingerprint.FingerprintSdk.getInstance().setInfoProvider(new com.meituan.qcs.r.android.fingerprint.FingerprintInfoImpl(this));
    }

    private void initSound() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // SoundManager gets the application context from sAppContext, not this.
        com.meituan.qcs.r.android.sound.SoundManager.init(sAppContext);
    }

    private void initLogin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // initModule runs only when the loader returns the login service. If it returns null,
        // login setup is skipped without a log entry.
        ILoginModule module = com.meituan.qcs.magnet.Magnet.getService(ILoginModule.class);
        if (module != null) {
            module.initModule(this, new com.meituan.qcs.r.android.moduleconfig.login.LoginConfigImpl());
        }
    }

    /**
     * Sets up NVGlobal with long links on and debug off, plus channel and a uuid supplier. It then
     * keeps NVGlobal's background mode in step with the app's foreground state through an
     * AppLifecycleManager listener.
     */
    private void initNvNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        Context applicationContext = getApplicationContext();
        NVGlobal.setLongLinkEnabled(true);
        NVGlobal.setDebug(false);
        NVGlobal.init(applicationContext, 263, 0, com.meituan.android.common.channel.ChannelReader.getChannel(applicationContext), UUIDProvider::getUuid);
        com.meituan.qcs.r.module.toolkit.app.AppLifecycleManager.getInstance().addListener(new com.meituan.qcs.r.module.toolkit.app.AppStateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onForeground() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                    return;
                }
                com.meituan.qcs.logger.QcsLogger.info("application", "applicationEnterForeground agree");
                NVGlobal.setBackgroundMode(false);
            }

            @Override
            public final void onBackground() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                    return;
                }
                com.meituan.qcs.logger.QcsLogger.info("application", "applicationEnterBackground agree");
                NVGlobal.setBackgroundMode(true);
            }
        });
        // Sets the current foreground state once directly, so the mode is right even before the
        // first transition reaches the listener above.
        NVGlobal.setBackgroundMode(com.meituan.qcs.r.module.toolkit.app.AppLifecycleManager.getInstance().isInBackground);
    }

    /**
     * Babel comes first, then the Metricx listener, then Metrics tracking, then the crash
     * reporter. Running this method fills metricsMonitor and metricsManager.
     */
    private void initMetrics() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        initBabel();
        com.meituan.android.common.metricx.MetricxManager.getInstance().listener = new com.meituan.qcs.r.android.metrics.MetricxListener(this);
        initMetricsTracking();
        initCrashReporter();
    }

    private void initBabel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.android.common.babel.Babel.init(this, new com.meituan.qcs.r.android.metrics.BabelInfoProvider(sAppContext));
    }

    private void initMetricsTracking() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // Stored in the field so that stopMetricsMonitor can stop the same instance at the end of
        // startup.
        this.metricsMonitor = new com.meituan.qcs.r.android.metrics.MetricsConfig(sAppContext);
        com.meituan.metrics.Metrics metrics = com.meituan.metrics.Metrics.getInstance();
        com.meituan.metrics.Metrics.debugMode = false;
        metrics.init(this, this.metricsMonitor).setInterceptor(new com.meituan.qcs.r.android.metrics.MetricsInterceptor());
    }

    private void initCrashReporter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // The same manager is passed to CrashReporter and kept in the field for flushMetrics.
        this.metricsManager = new com.meituan.qcs.r.android.metrics.MetricsManager(sAppContext);
        com.meituan.crashreporter.CrashReporter crashReporter = com.meituan.crashreporter.CrashReporter.getInstance();
        com.meituan.crashreporter.CrashReporter.sDebug = false;
        crashReporter.init(this, this.metricsManager);
        com.meituan.snare.SnareManager.getInstance().addListener(com.meituan.qcs.r.android.metrics.MetricsSnareListener.getInstance());
    }

    /**
     * Builds a Logan appender that reads uuid and city id live, and points NetworkLog at the Horn
     * "logan" cache. It then adds the appender, sets the level to TRACE and starts QcsLogger.
     */
    private void initLogger() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.logger.impl.LogHandlerImpl logHandler = new com.meituan.qcs.logger.impl.LogHandlerImpl();
        com.meituan.qcs.logger.logan.LoganAppender loganAppender = new com.meituan.qcs.logger.logan.LoganAppender(sAppContext, 263,
                com.meituan.android.common.channel.ChannelReader.getChannel(sAppContext), "2.5.82", new NVLinker.ILikner() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final String getUnionID() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                return UUIDProvider.getUuid();
            }

            @Override
            public final String getCityID() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                if (com.meituan.qcs.location.LocationCenter.getInstance().getCity() == null) {
                    return "";
                }
                return com.meituan.qcs.location.LocationCenter.getInstance().getCity().getCityId();
            }
        });
        // The handler is attached after the appender is built and before the appender is added to
        // QcsLogger.
        loganAppender.logHandler = logHandler;
        com.dianping.networklog.NetworkLog.setConfigProvider(new com.dianping.networklog.NetworkLogConfig() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final JSONObject getHornConfig() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                // Preloads the "logan" key, then reads the cache. A missing entry or text that is
                // not valid JSON gives null instead of an exception.
                Horn.preload("logan");
                String accessCache = Horn.accessCache("logan");
                if (accessCache != null) {
                    try {
                        return new JSONObject(accessCache);
                    } catch (JSONException e) {
                        return null;
                    }
                }
                return null;
            }
        });
        com.meituan.qcs.logger.QcsLogger.getInstance().addAppender(loganAppender);
        // The activity callback registration sits inside this try, so if setLevel or start throws
        // IOException, that registration is skipped too and the error is dropped.
        try {
            com.meituan.qcs.logger.QcsLogger.getInstance().setLevel(Level.TRACE);
            com.meituan.qcs.logger.QcsLogger.getInstance().start();
            registerActivityLifecycleCallbacks(new com.meituan.qcs.r.android.log.LogActivityCallbacks());
        } catch (IOException e) {
        }
        com.meituan.qcs.preconditions.SchedulerHolder.getInstance().setHandler(new com.meituan.qcs.preconditions.DefaultFailureHandler());
        com.meituan.qcs.r.android.log.LoganUploadManager.startUpload();
    }

    private void initMtGuard() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        MTGuard.init(this);
    }

    private void initMemoryMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // Starts memory monitoring for this package. Each non-empty report string goes to the log
        // or to Carrier. Ratio and level callbacks are ignored.
        MemoryMonitorManager.getInstance().init(this, getPackageName(), new com.probe.leaklink.analysis.MemoryCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onReport(String log, String threadOomInfo, String givenNameInfo, String fdLinkInfo) {
                if (PatchProxy.isSupport(new Object[]{log, threadOomInfo, givenNameInfo, fdLinkInfo}, this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{log, threadOomInfo, givenNameInfo, fdLinkInfo}, this, patchRedirect, false, "");
                    return;
                }
                // Each of the four strings is checked on its own, so one report can produce up to
                // four outputs. givenNameInfo is both reported and logged as an error.
                if (!TextUtils.isEmpty(log)) {
                    com.meituan.qcs.logger.QcsLogger.info("", log);
                }
                if (!TextUtils.isEmpty(threadOomInfo)) {
                    com.meituan.qcs.carrier.Carrier.report("qcs_tenant_thread_oom", "qcs_tenant_thread_oom_info", threadOomInfo);
                }
                if (!TextUtils.isEmpty(givenNameInfo)) {
                    com.meituan.qcs.carrier.Carrier.report("qcs_tenant_given_name", "qcs_tenant_given_name_info", givenNameInfo);
                    com.meituan.qcs.logger.QcsLogger.error("probe", givenNameInfo);
                }
                if (!TextUtils.isEmpty(fdLinkInfo)) {
                    com.meituan.qcs.carrier.Carrier.report("qcs_tenant_fd_link", "qcs_tenant_fd_link_info", fdLinkInfo);
                }
            }

            @Override
            public final void onMemoryRatio(float ratio) {
            }

            @Override
            public final void onMemoryLevel(float ratio, int level) {
            }
        }).start();
    }

    /**
     * RxJavaPlugins accepts one schedulers hook per process and throws IllegalStateException on a
     * second registration. That exception is caught and dropped, so the hook already in place is
     * kept.
     */
    private void initRxPlugin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        try {
            rx.plugins.RxJavaPlugins.getInstance().registerSchedulersHook(new com.meituan.qcs.r.android.task.RxSchedulersHook());
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Applies the fixed rest config. At startup it only switches rest on when remote config
     * enables it. Later config updates set the flag to whatever value arrives, whether true or
     * false.
     */
    private void initDriverRest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        final com.meituan.qcs.r.driverrest.DriverRest driverRest = com.meituan.qcs.r.driverrest.DriverRestManager.getInstance();
        driverRest.setConfig(ToolkitConstants.DRIVER_REST_CONFIG);
        if (com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().driverRestEnabled) {
            driverRest.setEnabled(true);
        }
        rx.Observable<com.meituan.qcs.r.module.config.model.RemoteConfig> configObservable = com.meituan.qcs.r.module.config.ConfigManager.getInstance().observeConfig();
        configObservable.subscribe(new rx.Subscriber<com.meituan.qcs.r.module.config.model.RemoteConfig>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onNext(com.meituan.qcs.r.module.config.model.RemoteConfig config) {
                if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "");
                    return;
                }
                // config is read without a null check.
                driverRest.setEnabled(config.driverRestEnabled);
            }

            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable th) {
            }
        });
    }

    /**
     * Sets up IM only when the loader returns IMService. LocalPushManager is set up in either
     * case.
     */
    private void initIm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        IMService service = com.meituan.qcs.magnet.Magnet.getService(IMService.class);
        if (service != null) {
            // The IM environment is looked up by NetEnvironment's ordinal, so the mapping depends
            // on the declaration order of that enum and IMService.Environment.valueOf.
            int ordinal = com.meituan.qcs.r.module.dev.DevEnvironmentManager.getInstance().getNetEnvironment().ordinal();
            service.init(this, new com.meituan.qcs.r.module.im.api.IMConfig(IMService.Environment.valueOf(ordinal), (short) 44, 1));
            KNBProxy.getInstance().init();
        } else {
            com.meituan.qcs.logger.QcsLogger.info("", "IMService is null");
        }
        com.meituan.qcs.r.android.push.localpush.LocalPushManager.init(this);
    }

    /**
     * Hands sAppContext to NetworkInitializer.init.
     */
    private void initNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.android.network.NetworkInitializer.init(sAppContext);
    }

    /**
     * After the platform handler, Glide's memory cache is cleared. The Picasso call only fetches
     * its singleton.
     */
    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        super.onLowMemory();
        Picasso.with(this);
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        if (PatchProxy.isSupport(new Object[]{level}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{level}, this, patchRedirect, false, "");
            return;
        }
        super.onTrimMemory(level);
        // Passes the trim level unchanged to Glide, which decides how much of its cache to
        // release.
        Picasso.with(this);
        com.bumptech.glide.Glide.get(this).trimMemory(level);
    }

    /**
     * True only when both write and read external storage are granted.
     */
    @TargetApi(23)
    private boolean hasStoragePermission() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
        }
        return com.meituan.qcs.r.module.permissions.PermissionChecker.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                && com.meituan.qcs.r.module.permissions.PermissionChecker.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * WebSocketManager is started with the application.
     */
    private void initWebSocket() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.qcs.r.android.websocket.WebSocketManager.getInstance().init(this);
    }

    /**
     * Registers a Yoda plugin that maps the dev network environment to an int: RELEASE gives 3,
     * RAPTOR 5, DEBUG 2 and any other value 1. It then sets up AopHolder, and assigns its
     * provider, handler, tag and logger fields after init.
     */
    private void initYodaAop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        com.meituan.android.yoda.plugins.YodaPlugins.getInstance().registerPlugin(new com.meituan.android.yoda.plugins.YodaPlugin() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final int getNetEnv() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                }
                NetEnvironment environment = com.meituan.qcs.r.module.dev.DevEnvironmentManager.getInstance().getNetEnvironment();
                int netEnv;
                switch (environment) {
                    case RELEASE:
                        netEnv = 3;
                        break;
                    case RAPTOR:
                        netEnv = 5;
                        break;
                    case DEBUG:
                        netEnv = 2;
                        break;
                    default:
                        netEnv = 1;
                        break;
                }
                return netEnv;
            }
        });
        AopHolder.getInstance().init(this, 263);
        AopHolder.getInstance().setDebug(false);
        AopHolder.getInstance().appInfoProvider = new com.meituan.qcs.r.android.aop.AppInfoProvider();
        AopHolder.getInstance().actionHandler = new com.meituan.qcs.r.android.aop.AopActionHandler();
        AopHolder.getInstance().bizTag = "";
        // Routes AOP info and error messages into QcsLogger with the tag and message unchanged.
        AopHolder.getInstance().logger = new com.meituan.qcs.android.aop.interfaces.AopLogger() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void info(String tag, String message) {
                if (PatchProxy.isSupport(new Object[]{tag, message}, this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{tag, message}, this, patchRedirect, false, "");
                    return;
                }
                com.meituan.qcs.logger.QcsLogger.info(tag, message);
            }

            @Override
            public final void error(String tag, String message) {
                if (PatchProxy.isSupport(new Object[]{tag, message}, this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{tag, message}, this, patchRedirect, false, "");
                    return;
                }
                com.meituan.qcs.logger.QcsLogger.error(tag, message);
            }
        };
    }

    /**
     * From Android P on, gets the current ActivityThread through reflection and sets its
     * mHiddenApiWarningShown field to true. Below P it returns at once. Any reflection failure is
     * caught and only its message is logged.
     */
    private void disableHiddenApiDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field declaredField = cls.getDeclaredField("mHiddenApiWarningShown");
            declaredField.setAccessible(true);
            declaredField.setBoolean(activityThread, true);
        } catch (Exception e) {
            com.meituan.qcs.logger.QcsLogger.error("disableAPIDialog", e.getMessage());
        }
    }

    private void placeholder() {
    }
}
