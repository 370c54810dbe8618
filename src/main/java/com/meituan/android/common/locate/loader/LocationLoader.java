/*
 * Receives location results from the locating layer and decides, per strategy, when and which
 * location to hand to this Loader's consumers. onStartLoading checks permissions, tries to deliver
 * an already-known result quickly, registers with the reporter and arms timer messages on a worker
 * handler. onLocationGot filters each result through the strategy and either delivers it at once
 * or caches it for a timer message to deliver later. Strategy-driven deliveries pass through
 * handleLocation, sendOutResult and deliverLocation, the last running on the caller's looper when
 * one is usable and on the main thread otherwise. The listener callback and the timer handler
 * share cachedLocation, offlineLocation and lastDeliveredLocation, and onStopLoading unregisters
 * the listener and removes the pending messages.
 */
package com.meituan.android.common.locate.loader;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.common.locate.LocationReporter;
import com.meituan.android.common.locate.LocationResult;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.strategy.AccurateStrategy;
import com.meituan.android.common.locate.loader.strategy.BaseStrategy;
import com.meituan.android.common.locate.loader.strategy.CacheStrategy;
import com.meituan.android.common.locate.locator.LocatorHolder;
import com.meituan.android.common.locate.platform.babel.BabelTracker;
import com.meituan.android.common.locate.platform.babel.PerfKeys;
import com.meituan.android.common.locate.platform.logs.LocateLogs;
import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents;
import com.meituan.android.common.locate.platform.sniffer.SnifferLogger;
import com.meituan.android.common.locate.provider.ConfigProvider;
import com.meituan.android.common.locate.provider.LocationProvider2;
import com.meituan.android.common.locate.provider.OfflineProviderHolder;
import com.meituan.android.common.locate.provider.SensorProvider;
import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.meituan.android.common.locate.util.HandlerHolder;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TaskExecutor2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;

/**
 * 定位结果回调类
 * 定位底层回调的结果，回调给这个类，然后这个类再根据不同的{@link LocateStrategy}进行结果处理。
 */
public class LocationLoader extends Loader implements LocationResult.LocationListener2 {
    /**
     * Each PatchProxy.isSupport check below reads this field. When it reports a redirect, the
     * method's work is handed to PatchProxy.accessDispatch and the normal body is skipped. The
     * inner classes declare their own copy.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "LocationLoader ";


    /**
     * 当前使用的定位策略
     */
    public LocateStrategy strategy;

    private Context context;
    /**
     * Handler for the caller-supplied looper that sendOutResult uses for delivery; null means
     * delivery goes to mainHandler. It is restored from callerLooperHandler at each start and
     * cleared at each stop.
     */
    private Handler looperHandler;
    /**
     * Keeps the caller's looper handler across stop/start cycles, because onStopLoading nulls
     * looperHandler and onStartLoading copies this value back.
     */
    private Handler callerLooperHandler;
    /**
     * LocationHandler bound to HandlerHolder's looper; all MSG_* timer messages are queued here.
     */
    private Handler workHandler;
    /**
     * Fallback delivery thread when looperHandler is null, dead or refuses a post; postStopAsync
     * also runs stopLoading through it.
     */
    private Handler mainHandler;
    /**
     * 缓存的最新一次定位
     */
    private Location cachedLocation;
    /**
     * 离线provider的定位结果，也备份最近一次正确的定位
     */
    private Location offlineLocation;
    /**
     * 上次回调出去的定位
     */
    private Location lastDeliveredLocation;
    /**
     * 注册和注销定位监听的对象
     */
    LocationReporter reporter;

    /**
     * Prefix prepended to exception messages reported through LocatorHolder.reportError from
     * fullSpeedLocate.
     */
    private static final String LOAD_ACTION = "load";
    /**
     * LocationHandler switches on the literal values 0x01 to 0x04, so changing a code here without
     * changing that switch leaves the message unhandled.
     */
    private int MSG_IDLE = 0x01;
    private int MSG_TIMEOUT = 0x02;
    private int MSG_INTERVAL = 0x03;
    private int MSG_GPS_FIX = 0x04;

    /**
     * SystemClock.elapsedRealtime() captured in onStartLoading; onLocationGot measures the
     * first-GPS-fix wait from it, and onStopLoading resets it to 0.
     */
    private long startElapsed = 0L;

    /**
     * Copied from the LocateAdopter strategy in initStrategy and passed to reporter.addListener;
     * stays true for other strategies.
     */
    public boolean enabled = true;

    /**
     * Set from the LocateAdopter strategy; when true, SensorProvider is started and stopped with
     * the loader and fed each delivered location.
     */
    private boolean sensorEnabled = false;

    private long startTime = 0L;
    private long endTime = 0L;
    /**
     * Business id of a LocateAdopter strategy, or "unKnown" otherwise; it tags the Sniffer events
     * for start, count and delivery errors.
     */
    private String businessType = "unKnown";

    /**
     * The strategy is set up synchronously, but the reporter is only assigned later, in a task
     * posted to HandlerHolder. With no looper given, looperHandler stays null and results are
     * delivered on the main thread.
     */
    public LocationLoader(final Context context, final LocationReporter reporter, final LocateStrategy strategy) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, reporter, strategy}, this, patchRedirect, false, "c478d014a3059dc7ccfbb3a6e506c4c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, reporter, strategy}, this, patchRedirect, false, "c478d014a3059dc7ccfbb3a6e506c4c6");
            return;
        }
        initStrategy(context, strategy);
        HandlerHolder.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "46ac2d51184edbce19454e389a801c77", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "46ac2d51184edbce19454e389a801c77");
                } else {
                    setReporter(context, reporter);
                }
            }
        });
    }

    /**
     * Same as the three-argument constructor, except that a non-null looper becomes the delivery
     * thread for results.
     */
    public LocationLoader(final Context context, final LocationReporter reporter, final LocateStrategy strategy, Looper looper) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, reporter, strategy, looper}, this, patchRedirect, false, "b1f42218ad20ac4b04614701089d6f93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, reporter, strategy, looper}, this, patchRedirect, false, "b1f42218ad20ac4b04614701089d6f93");
            return;
        }
        // A null looper leaves both handlers null, so sendOutResult falls back to mainHandler.
        if (looper != null) {
            this.looperHandler = new Handler(looper);
            this.callerLooperHandler = this.looperHandler;
        }
        initStrategy(context, strategy);
        HandlerHolder.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0d532e9f8f35262ace3b162c0c785cf9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0d532e9f8f35262ace3b162c0c785cf9");
                } else {
                    setReporter(context, reporter);
                }
            }
        });
    }

    public final LocateStrategy getStrategy() {
        return strategy;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * 初始化上层策略,记录下用于处理应答结果
     */
    private void initStrategy(final Context context, final LocateStrategy strategy) {
        if (PatchProxy.isSupport(new Object[]{context, strategy}, this, patchRedirect, false, "0ad08473152f2a34025c3df49f3f41e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, strategy}, this, patchRedirect, false, "0ad08473152f2a34025c3df49f3f41e8");
            return;
        }
        // The strategy and context are stored before the try block, so they are still set if
        // creating a handler fails.
        this.strategy = strategy;
        this.context = context;
        try {
            if (strategy instanceof LocateAdopter) {
                // Only LocateAdopter strategies provide the business id and the enabled flag;
                // other strategies keep the defaults.
                businessType = ((LocateAdopter) strategy).getBusinessId();
            }
            workHandler = new LocationHandler(HandlerHolder.getInstance().getLooper());
            mainHandler = new Handler(context.getMainLooper());
            if (strategy instanceof LocateAdopter){
                enabled = ((LocateAdopter) strategy).enabled;
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        try {
            // The cast throws for a strategy that is not a LocateAdopter, or for a null strategy;
            // the catch then logs the error and sensorEnabled stays false.
            sensorEnabled = ((LocateAdopter) strategy).sensorEnabled;
        } catch (Throwable e) {
            LogUtils.log(e);
        }

    }

    /**
     * set location report back
     *
     */
    public final void setReporter(Context context, LocationReporter reporter) {
        // The context argument is not used; only the reporter reference is stored.
        this.reporter = reporter;
    }

    /**
     * 快速定位：开启时先尝试把已有的定位结果回调出去
     *
     */
    private void fullSpeedLocate(final long startElapsed) {
        if (PatchProxy.isSupport(new Object[]{new Long(startElapsed)}, this, patchRedirect, false, "c9634502e68df2b1d9b827720e9056cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startElapsed)}, this, patchRedirect, false, "c9634502e68df2b1d9b827720e9056cb");
            return;
        }
        LogUtils.d("fslocator:fullspeedLocate.sEnableFastLocate=" + LocationUtils.sEnableFastLocate);
        // Fast delivery is tried only when the static LocationUtils flag and the config flag both
        // allow it. The sources are tried in this order: the last full LocationResult, then the
        // last raw response parsed into an MtLocation, then a fresh locate if none is already
        // running.
        if (!LocationUtils.sEnableFastLocate) {
            return;
        }
        // tryLock rather than lock: if another caller holds the lock, the fast path is skipped
        // instead of blocking onStartLoading. This early return happens before the lock is
        // acquired, so there is nothing to release.
        if (!LocatorHolder.lock.tryLock()) {
            return;
        }
        // Every branch also requires that the LocatorHolder instance exists and is not stopped.
        if (context != null && ConfigProvider.getInstance(context).fastLocateEnabled
                && LocatorHolder.getInstance() != null && !LocatorHolder.stopped) {

            if (LocatorHolder.getLastResult() != null) {
                try {
                    // onLocationGot runs on a TaskExecutor2 thread, not inline. The last result is
                    // read again inside the task because it may have changed since the check
                    // above.
                    TaskExecutor2.getInstance().execute(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public final void run() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "334b7e088c49d969a5cd8b770e212324", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "334b7e088c49d969a5cd8b770e212324");
                                return;
                            }
                            LocationResult result = LocatorHolder.getLastResult();
                            if (result != null) {
                                onLocationGot(result);
                            }
                        }
                    });
                } catch (Throwable t) {
                    LocatorHolder.reportError(LOAD_ACTION + t.getMessage());
                }
            } else if (LocatorHolder.getLastResponse() != null) {
                try {
                    // Parsing runs synchronously on this thread. Only the validation and the
                    // delivery are moved to the executor.
                    final MtLocation location = LocatorHolder.getInstance().parser.parse(LocatorHolder.getLastResponse());
                    if (location != null) {
                        TaskExecutor2.getInstance().execute(new Runnable() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public final void run() {
                                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f719b3c7ea35bd17e644841997091931", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f719b3c7ea35bd17e644841997091931");
                                    return;
                                }
                                if (LocationUtils.isValidLatLon(location)) {
                                    // A plain Location copy is wrapped with startElapsed and the
                                    // current elapsed time, then fed through the same
                                    // onLocationGot filtering as a live result.
                                    Location copy = new Location(location);
                                    onLocationGot(new LocationResult(copy, false, startElapsed, SystemClock.elapsedRealtime()));
                                }
                            }
                        });
                    }
                } catch (Throwable t) {
                    LocatorHolder.reportError(LOAD_ACTION + t.getMessage());
                }
            } else {
                try {
                    // Nothing is cached yet, so a locate is started here, unless one is already in
                    // progress; its result later reaches this loader through the reporter
                    // listener.
                    if (!LocatorHolder.isLocating()) {
                        TaskExecutor2.getInstance().execute(new Runnable() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public final void run() {
                                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ae49417d25059e4e6cd66b082e13a479", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ae49417d25059e4e6cd66b082e13a479");
                                    return;
                                }
                                LocatorHolder.getInstance().startLocate(context, true);
                            }
                        });
                    }
                } catch (Throwable t) {
                    LocatorHolder.reportError(LOAD_ACTION + t.getMessage());
                }
            }
        }
        // Reached only after tryLock succeeded, because the only earlier return comes before the
        // lock is taken.
        LocatorHolder.lock.unlock();
    }

    @Override
    public void deliverResult(Object data) {
        // The framework's deliverResult is routed through deliverLocation, so the started check
        // and deliveredCount also apply to it. The cast assumes the data is a Location or null.
        deliverLocation((Location) data);
    }

    /**
     * 具体加载开始时刻（首次）
     */
    @Override
    public void onStartLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3c8f5cce051f5602ee22a1528d88902b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3c8f5cce051f5602ee22a1528d88902b");
            return;
        }
        // Restores the caller looper handler that the previous onStopLoading cleared.
        looperHandler = callerLooperHandler;
        Sniffer.log(new SnifferEvents.SnifferEvent("_sniffer_module_loader_biz", businessType + "_type_loader_start"));
        LogUtils.d(TAG + "onStartLoading");
        final long startMils = System.currentTimeMillis();
        BabelTracker.getInstance().getRecord("locator_first_locate")
                .put(PerfKeys.FirstLocatePerfKeys.MAIN_LOAD_STAGE.startKey(), String.valueOf(startMils));
        BabelTracker.getInstance().getRecord("locate_startup_perf")
                .put("startloadertime", String.valueOf(startMils));
        //权限检查
        try {
            // The shared preference can turn the permission check off; it is on by default.
            boolean permCheckInLoad = ReporterPrefs.getPreferences().getBoolean("enable_permcheck_inload", true);
            if (permCheckInLoad) {
                String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
                // The location service is off or a location permission is missing. A null result
                // is then sent asynchronously. Non-BaseStrategy loaders return here, and the null
                // delivery's postStopAsync stops them. BaseStrategy loaders continue with the
                // normal start below.
                if (!LocationUtils.isLocationServiceStart(context) || !LocationUtils.checkPermissions(context, permissions)) {
                    LocateLogs.log("locatesdk no permision of coarse and fine_location");
                    SnifferLogger.log("location service close no perm", 1);
                    TaskExecutor2.getInstance().execute(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public final void run() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "780d3bd7783b12c53e4dcea13d942534", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "780d3bd7783b12c53e4dcea13d942534");
                                return;
                            }
                            sendOutResult(null);
                            recordSniffer(null);
                            LocationUtils.recordHolderHasSignal(null);
                        }
                    });
                    LogUtils.d(TAG + "Location service close no perm");
                    if (!(strategy instanceof BaseStrategy)) {
                        return;
                    }

                }
            }
        } catch (Throwable t) {
            LogUtils.log(t);
        }


        // Set before fullSpeedLocate so that results delivered quickly carry the same start time,
        // and so the GPS-fix wait in onLocationGot is measured from here.
        startElapsed = SystemClock.elapsedRealtime();
        fullSpeedLocate(startElapsed);
        HandlerHolder.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3577ebfaf8119b0e76aa823b76e03acf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3577ebfaf8119b0e76aa823b76e03acf");
                    return;
                }
                BabelTracker.getInstance().getRecord("locator_first_locate")
                        .put(new PerfKeys.FirstLocatePerfKeys().loaderRunKey(), String.valueOf(System.currentTimeMillis()));
                // Takes a snapshot of the offline provider's location as offlineLocation; this is
                // the only place offlineLocation is read from that provider.
                if (OfflineProviderHolder.offlineLocator != null) {
                    offlineLocation = OfflineProviderHolder.offlineLocator.getLocation();
                    LogUtils.d(TAG + "onStartLoading() -> OfflineProvider.getOfflineSeek() != null");
                    LogUtils.d(TAG + "onStartLoading() -> offlineStartLocation = " + offlineLocation);
                } else {
                    LogUtils.d(TAG + "onStartLoading（）时 offlineSeek为空");
                }
                LogUtils.d(TAG + "Locate Strategy " + (strategy == null ? "null" : strategy.getClass().getSimpleName()));
                if (strategy instanceof BaseStrategy) {
                    // LocationHandler ignores MSG_IDLE; the message is only sent here and removed
                    // in onStopLoading.
                    workHandler.sendEmptyMessage(MSG_IDLE);
                } else if (strategy instanceof CacheStrategy) {
                    ((CacheStrategy) strategy).start();
                }
                //开启传感器
                if (sensorEnabled) {
                    SensorProvider.getInstance().start();
                }

                // The GPS time and distance gaps from the strategy are pushed to the reporter
                // before the listener is registered.
                reporter.setGpsGap(strategy.getGpsTimeGap(), strategy.getGpsDistanceGap());
                LogUtils.d("gpsTimeGap = " + strategy.getGpsTimeGap() + " gpsDistanceGap = " + strategy.getGpsDistanceGap());
                LogUtils.d("adopter.getBusinessId: " + businessType);

                LocateLogs.log(" LocationLoader onStartLoading adopter=" + strategy.getDescription());
                // From here on, each result from the locating layer arrives in onLocationGot.
                reporter.addListener(LocationLoader.this, false, enabled);

                // The overall timeout is armed only if none is pending. AccurateStrategy has no
                // timeout; it uses the periodic MSG_INTERVAL instead.
                if (!workHandler.hasMessages(MSG_TIMEOUT) && !(strategy instanceof AccurateStrategy)) {
                    LogUtils.d(TAG + "startLoading and send Message " + workHandler.toString());
                    //开启 total timeout 超时
                    LogUtils.d("adopter LocationTimeout :" + strategy.getLocationTimeout());
                    workHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, strategy.getLocationTimeout());
                }

                if (strategy instanceof AccurateStrategy) {  //准确定位策略，定时下发定位结果
                    if (!workHandler.hasMessages(MSG_INTERVAL)) {
                        // The first interval tick is sent with no delay. The handler then reposts
                        // the message every getDeliverInterval() ms until onStopLoading removes
                        // it.
                        workHandler.sendEmptyMessage(MSG_INTERVAL);
                    }
                }

                long gpsFixTime = strategy.getGpsFixFirstWait();
                // A wait of 0 turns this timer off. For example, with a wait of 3000, the cached
                // location is delivered 3 s after the start even if onLocationGot held back the
                // first result.
                if (!workHandler.hasMessages(MSG_GPS_FIX) && gpsFixTime != 0) {
                    LogUtils.d(TAG + "gps fix first time: " + gpsFixTime);
                    workHandler.sendEmptyMessageDelayed(MSG_GPS_FIX, gpsFixTime);
                }
            }
        });
    }

    /**
     * 卸载更新资源
     */
    @Override
    public void onStopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "56b6823bb79209a7357860a9ac15b8af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "56b6823bb79209a7357860a9ac15b8af");
            return;
        }
        // deliveredCount is reported before it is reset at the end of this method.
        Sniffer.log(new SnifferEvents.SnifferEvent("_sniffer_module_location_count",
                businessType + "_type_loader_count", "", "", deliveredCount, null));
        HandlerHolder.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7321cc4585b69772f453857719239001", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7321cc4585b69772f453857719239001");
                    return;
                }
                //锁屏定位开启时BaseStrategy不停止
                if (LocationUtils.getLocateScreenLock() && strategy instanceof BaseStrategy) {
                    return;
                }
                LogUtils.d("onStopLoading");
                if (OfflineProviderHolder.offlineLocator != null) {
                    LogUtils.d(TAG + "onStopLoading()时：OfflineSeekProvider.getOfflineSeek()！=null " + "& offlineStartLocation=" + offlineLocation);
                } else {
                    LogUtils.d(TAG + "onStopLoading()时：OfflineSeekProvider.getOfflineSeek()=null ");
                }
                LocateLogs.log("LocationLoader::onStopLoading::adopter=" + strategy.getDescription());
                // After this call onLocationGot receives no more results. The timers are then
                // removed so that they deliver no cached location.
                reporter.removeListener(LocationLoader.this);
                //注销消息
                workHandler.removeMessages(MSG_TIMEOUT);
                if (strategy instanceof BaseStrategy) {
                    workHandler.removeMessages(MSG_IDLE);
                }
                if (strategy instanceof AccurateStrategy) {
                    // Clearing the cache means a restarted accurate loader does not deliver a
                    // location from the previous session.
                    cachedLocation = null;
                    workHandler.removeMessages(MSG_INTERVAL);
                }
                if (strategy.getGpsFixFirstWait() != 0) {
                    workHandler.removeMessages(MSG_GPS_FIX);
                }
                //关闭传感器
                if (sensorEnabled) {
                    SensorProvider.getInstance().stop();
                }
            }
        });
        // These resets run at once, while the cleanup above runs later on HandlerHolder. A
        // delivery still in flight then goes to mainHandler, and deliverLocation drops it because
        // the loader is no longer started.
        looperHandler = null;
        startElapsed = 0;
        deliveredCount = 0;
    }

    /**
     * 定位结果回调
     */
    @Override
    public final boolean onLocationGot(LocationResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "bdefdb33b1750bd97210c13f299d9d5d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "bdefdb33b1750bd97210c13f299d9d5d");
        }
        LogUtils.d(TAG + "onLocationGot");
        // A null result returns false. A result that the strategy rejects returns true and
        // delivers nothing.
        if (result == null) {
            LogUtils.d(TAG + "location is null" + " and ts :" + SystemClock.elapsedRealtime());
            return false;
        }

        if (result.location == null) {
            LogUtils.d(TAG + "onLocationGot location is null");
        } else {
            LogUtils.d(TAG + " locationInfo from = " + (result.location.getExtras() == null ? null : result.location.getExtras().get("from")));
        }

        //根据不同策略回调能使用的定位结果
        if (!this.strategy.shouldDeliver(result)) {
            return true;
        }

        // For AccurateStrategy, the first accepted result is delivered at once, and the interval
        // timer is restarted so the next delivery comes a full interval later. Later results only
        // replace cachedLocation, which MSG_INTERVAL then delivers.
        if (strategy instanceof AccurateStrategy) {
            if (lastDeliveredLocation == null) {
                LogUtils.d("no wait first time accurate success");
                handleLocation(result.location); //回调位置，并重置再次回调位置的定时器
                scheduleDelivery();
            }

            cachedLocation = result.location;
        } else { //如果返回的定位结果合法，则控制返回一个result给上层
            long gpsFixWait = strategy.getGpsFixFirstWait();
            // For other strategies, a valid location only updates the cache here. An invalid one
            // is delivered at once, so consumers still get the error result.
            if (LocationUtils.isValidLatLon(result.location)) {
                LogUtils.d(TAG + "onLocationGot update cache");
                cachedLocation = result.location;
            } else {
                LogUtils.d(TAG + "onLocationGot update error");
                //定位结果不合法也回调给业务方
                handleLocation(result.location);
            }

            // The first result is held back while the GPS-fix wait has not run out, unless its
            // provider is "mars". For example, with gpsFixFirstWait = 5000, a non-mars result 2000
            // ms after start is only cached, and MSG_GPS_FIX delivers the cache at 5000 ms. A wait
            // of 0 never holds anything back.
            if (lastDeliveredLocation == null && SystemClock.elapsedRealtime() - startElapsed < gpsFixWait
                    && result.location != null && !"mars".equals(result.location.getProvider())) {
                // 首个结果并且没超出最低等待时间，且不是mars定位，暂缓回调
                LogUtils.d("wait for first gps fix");
                LocateLogs.log(" locationloader::return because wait gps gpsFixFirstWait=" + gpsFixWait);
                return true;
            } else { //直接发送（不进行缓存+选优）
                LogUtils.d("no wait");
                // A valid location that reaches this branch is delivered immediately; invalid ones
                // were already delivered above.
                if (LocationUtils.isValidLatLon(result.location)) {
                    LogUtils.d(TAG + "no wait");
                    handleLocation(result.location);
                }
            }
        }
        //BaseStrategy返回true，其余策略返回false
        return (strategy instanceof BaseStrategy) ? true : false;
    }

    private void scheduleDelivery() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "abeaafb54d82d7745340f42a85c7df05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "abeaafb54d82d7745340f42a85c7df05");
            return;
        }
        // Any pending interval is removed before a new one is posted, so the countdown restarts
        // from now instead of two ticks being queued.
        if (workHandler != null) {
            if (workHandler.hasMessages(MSG_INTERVAL)) {
                workHandler.removeMessages(MSG_INTERVAL);
            }
            workHandler.sendEmptyMessageDelayed(MSG_INTERVAL, strategy.getDeliverInterval());
        }
    }

    public final float getAccuracy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d732f12ba15248971fc75af1e71dc685", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d732f12ba15248971fc75af1e71dc685");
        }
        // Returns 0 when sensors are off; otherwise SensorProvider's accuracy value.
        if (!sensorEnabled) {
            return 0;
        }
        return SensorProvider.getInstance().getAccuracy();
    }

    /**
     * 用户上报sniffer的拼接方法。
     * 将当前策略名称，回调结果均上传sniffer
     *
     */
    private void recordSniffer(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "11368ae0cd2742a0041e24543dcc7fd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "11368ae0cd2742a0041e24543dcc7fd7");
            return;
        }
        SnifferEvents.recordLocation(location, strategy);
    }

    private void sendOutResult(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "5c1bddf3e6ec888c27e57688432091a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "5c1bddf3e6ec888c27e57688432091a1");
            return;
        }
        LogUtils.d(TAG + " enter sendOutResult ");
        // Only correct locations that are not from "mars" update cachedLocation, and only for
        // strategies that are not AccurateStrategy. A null location changes no cache.
        if (location == null) {
            LogUtils.d(TAG + "deliverResult location is null");
        } else if (LocationUtils.locCorrect(location)
                && !"mars".equalsIgnoreCase(location.getProvider()) && !(strategy instanceof AccurateStrategy)) {
            cachedLocation = location;
            if (LocationUtils.locCorrect(location)) {
                offlineLocation = location;
            }
        }
        // Any correct location, including one from "mars" or from an accurate loader, becomes the
        // offlineLocation backup.
        if (LocationUtils.locCorrect(location)) {
            offlineLocation = location;//备份离线存储
        }

        try {
            // The sensor feed is wrapped in a try so that a sensor failure cannot stop the
            // delivery below.
            if (sensorEnabled) {
                SensorProvider.getInstance().onLocation(location);
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        long posttime = System.currentTimeMillis();
        BabelTracker.getInstance().getRecord("locator_first_locate")
                .put(new PerfKeys.FirstLocatePerfKeys().postTaskKey(), String.valueOf(posttime));
        BabelTracker.getInstance().getRecord("locate_startup_perf")
                .put("posttasktime", String.valueOf(posttime));
        // The delivery task hands the location to the consumer and then tells LocatorHolder
        // whether it was non-null and when delivery started. It then posts first-locate reporting,
        // which waits for the UUID, and finally may stop a one-shot loader.
        Runnable runnable = new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c736fe37510b4d613c411fddeb54c994", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c736fe37510b4d613c411fddeb54c994");
                    return;
                }
                BabelTracker.getInstance().getRecord("locator_first_locate")
                        .markEnd(PerfKeys.FirstLocatePerfKeys.MAIN_LOAD_STAGE, true);
                BabelTracker.getInstance().getRecord("locator_first_locate")
                        .put(PerfKeys.FirstLocatePerfKeys.MAIN_INIT_STAGE.startKey(), location != null ? "ok" : "fail");
                long start = System.currentTimeMillis();

                try {
                    deliverLocation(location);
                } catch (Throwable t) {
                    LogUtils.log(getClass(), t);
                }
                try {
                    if (LocatorHolder.getInstance() != null) {
                        LocatorHolder.getInstance().onDeliver(location != null, start);
                    }
                } catch (Throwable e) {
                    LogUtils.log(e);
                }
                //获取uuid后上报首次定位统计
                HandlerHolder.getInstance().post(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public final void run() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "030a0e270bc77f53395ab02f7292b4dc", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "030a0e270bc77f53395ab02f7292b4dc");
                            return;
                        }
                        GetUUID.getInstance().getUUID(LocationProvider2.context, new UUIDListener() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public final void notify(Context context, final String uuid) {
                                if (PatchProxy.isSupport(new Object[]{context, uuid}, this, patchRedirect, false, "ffcf9c8e74545e0241d5fc53623f214c", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{context, uuid}, this, patchRedirect, false, "ffcf9c8e74545e0241d5fc53623f214c");
                                    return;
                                }
                                try {
                                    if (!TextUtils.isEmpty(uuid)) {
                                        BabelTracker.getInstance().getRecord("locator_first_locate")
                                                .put(PerfKeys.FirstLocatePerfKeys.MAIN_LOADER_INIT_STAGE.startKey(), uuid);
                                    }
                                    // The first-locate record is reported even when the UUID is
                                    // empty; only the UUID field is skipped.
                                    BabelTracker.getInstance().report("locator_first_locate");
                                } catch (Throwable t) {
                                    LogUtils.log(t);
                                }
                            }
                        });
                    }
                });
                // Runs after the delivery, so a non-BaseStrategy loader stops only once its result
                // has been handed out.
                postStopAsync();
            }
        };
        //抛到指定线程
        if (looperHandler != null) {
            try {
                if (!looperHandler.getLooper().getThread().isAlive() || !looperHandler.post(runnable)) {
                    mainHandler.post(runnable);
                }
            } catch (Exception e) {
                mainHandler.post(runnable);
            }
        } else {
            mainHandler.post(runnable);
        }
        // Set on the current thread before the task runs, so the next onLocationGot already treats
        // this as a delivered result and no longer holds results back.
        lastDeliveredLocation = location;
        // For a plain BaseStrategy, the timeout restarts after each delivery. For example, with a
        // 30000 ms timeout and no new delivery, MSG_TIMEOUT resends the cached location 30 s
        // later, and that resend rearms the timer, so the cache is resent every 30 s until stop.
        if (strategy instanceof BaseStrategy && !(strategy instanceof AccurateStrategy)) {
            workHandler.removeMessages(MSG_TIMEOUT);
            if (!workHandler.hasMessages(MSG_TIMEOUT)) {
                workHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, strategy.getLocationTimeout());
            }
        }
    }

    private Location getOfflineSeekLocation() {
        // This method returns null, so the timeout and interval handlers always fall back to
        // cachedLocation.
        return null;
    }

    private void handleLocation(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "f4f7c71db399be961f1ff98c43a4ea1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "f4f7c71db399be961f1ff98c43a4ea1e");
            return;
        }
        // The sniffer record and the log run before sendOutResult, which updates the caches and
        // posts the actual delivery.
        recordSniffer(location);
        logLocation(location);
        sendOutResult(location);
    }

    private void logLocation(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "36967007b017c3158ecc6886953a4e8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "36967007b017c3158ecc6886953a4e8e");
            return;
        }
        if (location == null) {
            LocateLogs.log("locatesdk: locationloader, location is null");
            return;
        }
        if (strategy == null) {
            LocateLogs.log("locatesdk: locationloader, adopter is null");
            return;
        }
        LocateLogs.log(location,"locationloader",strategy.getDescription());
    }

    /**
     * 异步执行结束定位
     */
    private void postStopAsync() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cb7902956f0d8cd1683c484ca82edf2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cb7902956f0d8cd1683c484ca82edf2a");
            return;
        }
        try {
            // Only non-BaseStrategy loaders stop themselves after a delivery, which makes them
            // deliver a single result. stopLoading is posted to the main thread.
            if (!(strategy instanceof BaseStrategy)) {
                LogUtils.d("Enter onStop");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                    }
                });
            }
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    public final void deliverLocation(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "4b9e9364d39d34344711048650c077df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "4b9e9364d39d34344711048650c077df");
            return;
        }
        // Results that arrive while the loader is not started are dropped and are not counted.
        if (!isStarted()) {
            return;
        }
        try {
            LogUtils.showLocation(TAG + "deliver result: ", location, context);
            // Passes the location to the Loader's registered listener. The count increases only if
            // this and checkLocation do not throw; a failure is logged as a Sniffer error instead.
            super.deliverResult(location);
            checkLocation(location);
            deliveredCount++;
        } catch (Throwable t) {
            SnifferEvents.SnifferEvent snifferEvent = new
                    SnifferEvents.SnifferEvent("MODULE_DELIVER_RESULT", businessType + "_error");
            Sniffer.logError(snifferEvent);
            LogUtils.log(getClass(), t);
        }
    }

    /**
     * Counts successful deliveries since the last start. onStopLoading reports it and resets it to
     * zero.
     */
    public long deliveredCount = 0;

    private void checkLocation(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "d9c4185395f07a4bd90a1534420d334f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "d9c4185395f07a4bd90a1534420d334f");
            return;
        }
        // A null location skips the checks; there are no checks after that.
        if (location == null) {
            return;
        }
        //回调出去后，如果需要检查该定位结果，可以在这里开启多种检测
    }

    /**
     * Runs the timer messages on HandlerHolder's looper and turns each one into a handleLocation
     * call using the cached location.
     */
    final class LocationHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;

        public LocationHandler(Looper looper) {
            super(looper);
            if (PatchProxy.isSupport(new Object[]{LocationLoader.this, looper}, this, patchRedirect, false, "6ffaee52b199b21fbb50dd9d74bf6773", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{LocationLoader.this, looper}, this, patchRedirect, false, "6ffaee52b199b21fbb50dd9d74bf6773");
                return;
            }
        }

        @Override
        public final void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "e4c4f92fbf55ac83eeef39ff87719556", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "e4c4f92fbf55ac83eeef39ff87719556");
                return;
            }
            switch (msg.what) {
                case 0x01:
                    break;
                // Timeout: the cached location is marked with extras "from" = "cache" and stamped
                // with the current time. Both changes are made on the cached object itself before
                // it is copied. With no cache, null is delivered, which consumers receive as a
                // failed locate.
                case 0x02:
                    LogUtils.d("second_waiting_timeout");
                    Location l = getOfflineSeekLocation();
                    LogUtils.d(TAG + " -- handleMessage -- getOfflineLocation=" + l);
                    if (l == null) {
                        if (cachedLocation != null) {
                            Bundle extras = cachedLocation.getExtras();
                            if (extras == null) {
                                extras = new Bundle();
                                cachedLocation.setExtras(extras);
                            }
                            extras.putString("from", "cache");
                            cachedLocation.setTime(System.currentTimeMillis());
                            l = cachedLocation;
                        }
                        LogUtils.d(TAG + " -- handleMessage -- cachedLocation=" + cachedLocation);
                        LogUtils.d(TAG + " -- handleMessage -- l=" + l);
                    }
                    Location copy = l == null ? null : new Location(l);
                    handleLocation(copy);
                    break;
                // Interval: a copy of the cache is delivered when one exists. The message then
                // reposts itself, so it keeps ticking until onStopLoading or scheduleDelivery
                // removes it.
                case 0x03:
                    LogUtils.d("MSG_INTERVAL_DELIVER");
                    Location location = getOfflineSeekLocation();
                    if (location == null) {
                        location = cachedLocation;
                    }
                    if (location != null) {
                        Location copy2 = new Location(location);
                        handleLocation(copy2);
                    }
                    LogUtils.d(TAG + "adopter.getDeliverInterval() is " + strategy.getDeliverInterval());
                    sendEmptyMessageDelayed(MSG_INTERVAL, strategy.getDeliverInterval());
                    break;
                // GPS-fix wait has run out: the cached location, not a copy, is delivered once;
                // nothing happens if nothing has been cached.
                case 0x04:
                    LogUtils.d("MSG_GPS_FIX_FIRST_TIME");
                    if (cachedLocation != null) {
                        handleLocation(cachedLocation);
                    }
                    break;
            }

        }
    }

}
