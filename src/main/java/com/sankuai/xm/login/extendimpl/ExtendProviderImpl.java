/*
 * Implements ExtendProvider by returning the SDK's own components for app info, logging,
 * preferences-backed context, thread scheduling, HTTP and configuration, plus an inline Monitor
 * adapter. Every method first passes its arguments and a fixed identifier to PatchProxy.isSupport
 * together with the current patchRedirect. When that returns true, the result of
 * PatchProxy.accessDispatch is used in place of the normal body. The Monitor adapter forwards each
 * call to a separate monitoring component. Its logEventAsync stamps a time, then queues a task on
 * the same scheduler that getThreadPool returns, and that task re-enters the adapter's own
 * logEvent.
 */
package com.sankuai.xm.login.extendimpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.PrefsProvider;
import com.sankuai.xm.base.extendimpl.AppInfoImpl;
import com.sankuai.xm.base.hornconfig.HornConfigManager;
import com.sankuai.xm.extend.AppInfo;
import com.sankuai.xm.extend.BaseContext;
import com.sankuai.xm.extend.ExtendProvider;
import com.sankuai.xm.extend.HornConfig;
import com.sankuai.xm.extend.Logger;
import com.sankuai.xm.extend.Monitor;
import com.sankuai.xm.log.LogManager;
import com.sankuai.xm.monitor.MonitorManager;
import com.sankuai.xm.monitor.MonitorReporter;
import com.sankuai.xm.monitor.cat.CatEvent;
import com.sankuai.xm.monitor.cat.CatMonitor;
import com.sankuai.xm.monitor.statistics.StatisticsManager;
import com.sankuai.xm.network.NetworkClient;
import com.sankuai.xm.network.httpurlconnection.HttpUrlConnectionClient;
import com.sankuai.xm.threadpool.ThreadPool;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the SDK's implementations behind the extend interfaces.
 */
public final class ExtendProviderImpl implements ExtendProvider {

    /**
     * Every method of this class reads this static field. The anonymous Monitor and Runnable below
     * each declare their own field with the same name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect patchRedirect;


    /**
     * This shows the pattern every getter here follows. PatchProxy.isSupport is asked first with
     * an empty argument array. If it answers true, the value from PatchProxy.accessDispatch is
     * cast to AppInfo and returned; otherwise AppInfoImpl.getInstance() supplies it.
     */
    @Override
    public final AppInfo getAppInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "90d10abaaed5e4b3809d230673a94f90", 5188146770730811392L) ? (AppInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "90d10abaaed5e4b3809d230673a94f90") : AppInfoImpl.getInstance();
    }

    /**
     * Logging requests are served by the LogManager instance, which is returned here as the
     * Logger.
     */
    @Override
    public final Logger getLogger() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1d8661281a2648b53090ceabecd8e51f", 5188146770730811392L) ? (Logger) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1d8661281a2648b53090ceabecd8e51f") : LogManager.getInstance();
    }

    /**
     * BaseContext requests are answered by the PrefsProvider instance.
     */
    @Override
    public final BaseContext getBaseContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c09fb89bee814d340971fce5060cffee", 5188146770730811392L) ? (BaseContext) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c09fb89bee814d340971fce5060cffee") : PrefsProvider.getInstance();
    }

    /**
     * Work posted through the returned ThreadPool goes to ThreadPoolScheduler, the same scheduler
     * that logEventAsync below calls directly.
     */
    @Override
    public final ThreadPool getThreadPool() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3c12a8976b6517ebfc0fc043ec207351", 5188146770730811392L) ? (ThreadPool) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3c12a8976b6517ebfc0fc043ec207351") : ThreadPoolScheduler.getInstance();
    }

    /**
     * A new anonymous Monitor is built on each call, unlike the getInstance-backed getters. The
     * adapter holds no fields besides its own patchRedirect.
     */
    @Override
    public final Monitor getMonitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d2c684136f38762b250e56c463b9d76", 5188146770730811392L) ? (Monitor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d2c684136f38762b250e56c463b9d76") : new Monitor() {
            public static ChangeQuickRedirect patchRedirect;

            // Passes the event unchanged to the CatMonitor holder instance.
            @Override
            public final void reportCatEvent(CatEvent catEvent) {
                Object[] objArr2 = {catEvent};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "96f3b558d035fad360f2094889b9b9c5", 5188146770730811392L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "96f3b558d035fad360f2094889b9b9c5");
                } else {
                    CatMonitor.Holder.INSTANCE.report(catEvent);
                }
            }

            // Runs synchronously: MonitorManager.log is called on the caller's thread with the
            // name and map as given.
            @Override
            public final void logEvent(String name, Map<String, Object> map) {
                Object[] objArr2 = {name, map};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "5653bda93cdaadc4d8fd2ce43a21a4e4", 5188146770730811392L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "5653bda93cdaadc4d8fd2ce43a21a4e4");
                } else {
                    MonitorManager.getInstance().log(name, map);
                }
            }

            // Only the name is reported, with no map attached.
            @Override
            public final void reportEvent(String name) {
                Object[] objArr2 = {name};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "ea1e2be4308c041874f9d9e982bdd575", 5188146770730811392L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "ea1e2be4308c041874f9d9e982bdd575");
                } else {
                    MonitorReporter.reportEvent(name);
                }
            }

            // The timestamp is taken on the calling thread before the task is queued, so ts_preset
            // records when the event was raised, not when it is logged.
            @Override
            public final void logEventAsync(final String name, Map<String, Object> map) {
                Object[] objArr2 = {name, map};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "8963534e430a3d855c5ec6e5071d8e98", 5188146770730811392L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "8963534e430a3d855c5ec6e5071d8e98");
                    return;
                }
                // A null map is replaced with a new HashMap so the timestamp always has somewhere
                // to go. A non-null map is written into directly, so the caller's map gains
                // ts_preset and any earlier ts_preset entry is overwritten.
                if (map == null) {
                    map = new HashMap();
                }
                map.put("ts_preset", Long.valueOf(System.currentTimeMillis()));
                // map is reassigned above, so it is not effectively final and cannot be captured
                // by the Runnable; this final alias can be. It refers to the same object, so
                // changes the caller makes after this call are seen by the task.
                final Map<String, Object> values = map;
                // The queued task calls this same Monitor's logEvent, so the event passes through
                // that method's redirect check before reaching MonitorManager.
                ThreadPoolScheduler.getInstance().execute(22, new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public final void run() {
                        Object[] objArr3 = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
                        if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "d93ac14e15ed2cb68f14ba0a43e59b93", 5188146770730811392L)) {
                            PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "d93ac14e15ed2cb68f14ba0a43e59b93");
                        } else {
                            logEvent(name, values);
                        }
                    }
                });
            }

            // Forwards both counts unchanged and in the same order: sent first, then received.
            @Override
            public final void recordStatistics(long sent, long received) {
                Object[] objArr2 = {Long.valueOf(sent), Long.valueOf(received)};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "8da9f2cde91a93278d40fccc85e75539", 5188146770730811392L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "8da9f2cde91a93278d40fccc85e75539");
                } else {
                    StatisticsManager.getInstance().record(sent, received);
                }
            }
        };
    }

    /**
     * The returned NetworkClient is the HttpUrlConnectionClient instance.
     */
    @Override
    public final NetworkClient getHttpClient() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b5227c78c5985362eed432526975be04", 5188146770730811392L) ? (NetworkClient) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b5227c78c5985362eed432526975be04") : HttpUrlConnectionClient.getInstance();
    }

    /**
     * A new HornConfigManager is created on every call, keyed by
     * HornConfigKeys.sdkConfigAndroidKey, rather than one instance being reused.
     */
    @Override
    public final HornConfig getHornConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19b611befef7b21c577eb08c0d44b763", 5188146770730811392L) ? (HornConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19b611befef7b21c577eb08c0d44b763") : new HornConfigManager(com.sankuai.xm.base.hornconfig.HornConfigKeys.sdkConfigAndroidKey);
    }
}
