/*
 * Collects MRN metric items and turns each batch into a request URL and a payload for a shared
 * MetricCollector. getInstance builds one instance per process under a class lock and then starts
 * its collector. Later calls return that same instance and ignore their arguments. The constructor
 * fixes a device-and-version list once, and buildData passes it with every batch to
 * AudioConfig.format. count, addItem and flush forward to the collector unchanged, and each method
 * first offers the call to a patch in redirect, skipping its own body if the patch takes it.
 */
package com.dianping.monitor.mrn;

import android.content.Context;
import android.net.Uri;

import com.dianping.monitor.DeviceInfo;
import com.dianping.monitor.SnareInitializer;
import com.dianping.monitor.impl.MonitorConfig;
import com.dianping.monitor.impl.MonitorImpl;
import com.dianping.monitor.metric.AudioConfig;
import com.dianping.monitor.metric.AudioPacket;
import com.dianping.monitor.metric.ExceptionHandler;
import com.dianping.monitor.metric.MetricCollector;
import com.dianping.monitor.metric.MetricCollector.MetricListener;
import com.dianping.monitor.metric.MetricItem;
import com.dianping.monitor.metric.MetricSendCallback;
import com.dianping.networklog.AppEnv;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * MRN 指标上报单例
 */
public class MrnMetrics implements MetricListener, ExceptionHandler {
    private static final String TAG = "CatMetric/Mrn";
    /**
     * Copied from MonitorImpl.DEBUG when the class loads, so later changes to that flag are not
     * seen here unless this field is set as well.
     */
    public static boolean debug = MonitorImpl.DEBUG;
    private static final int LOG_LEVEL = 1;
    /**
     * Tag list handed to AppEnv.write for every payload built in buildData.
     */
    private static final String[] logTags = {"mrnmetrics"};
    /**
     * Volatile so a thread that reads a non-null value outside the lock also sees a fully
     * constructed object, which the double-checked locking in getInstance relies on.
     */
    private static volatile MrnMetrics instance;
    /**
     * Patch hook read by PatchProxy.isSupport at the top of each method; while it is null or does
     * not support a method, the normal body runs.
     */
    public static ChangeQuickRedirect redirect;
    private MetricCollector sender;
    private List<String> systemInfo;

    /**
     * Only the first call that creates the instance uses context, version and env; for example, a
     * call with env "test" after one with env "prod" still returns the "prod" instance.
     */
    public static MrnMetrics getInstance(Context context, String version, String env) {
        Object[] objArr = {context, version, env};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "027c33a7f7613b99d2311deca9678231", 5188146770730811392L)) {
            return (MrnMetrics) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "027c33a7f7613b99d2311deca9678231");
        }
        // The unlocked null check avoids taking the class lock on every call once the instance
        // exists, and the second check inside the lock stops two racing threads from each building
        // one.
        if (instance == null) {
            synchronized (MrnMetrics.class) {
                if (instance == null) {
                    MrnMetrics created = new MrnMetrics(context, version, env);
                    instance = created;
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = redirect;
                    // Same steps as start(): unless a patch takes the call, the collector is
                    // started here, inside the lock, so only the thread that created the instance
                    // starts it.
                    if (PatchProxy.isSupport(objArr2, created, changeQuickRedirect2, false, "09782556640ae7faf3bc76c534e1c899", 5188146770730811392L)) {
                        PatchProxy.accessDispatch(objArr2, created, changeQuickRedirect2, false, "09782556640ae7faf3bc76c534e1c899");
                    } else {
                        created.sender.start();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Builds state only and does not start the collector; getInstance does that after creating the
     * instance.
     */
    public MrnMetrics(Context context, String version, String env) {
        Object[] objArr = {context, version, env};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "be5affedac815d546f71efedc1850cc2", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "be5affedac815d546f71efedc1850cc2");
            return;
        }
        // Six entries in a fixed order: platform, app version, system version and model, then the
        // normalized version and env arguments; buildData passes this list, in this order, with
        // every batch.
        this.systemInfo = new ArrayList();
        this.systemInfo.add(DeviceInfo.getPlatform());
        this.systemInfo.add(DeviceInfo.getAppVersion(context));
        this.systemInfo.add(DeviceInfo.getSystemVersion());
        this.systemInfo.add(DeviceInfo.getModel());
        this.systemInfo.add(DeviceInfo.normalize(version));
        this.systemInfo.add(DeviceInfo.normalize(env));
        // The collector gets this object as its listener, with batch size and send interval read
        // from SnareInitializer once, at construction time.
        this.sender = new MetricCollector(this, SnareInitializer.getMetricCount(), SnareInitializer.getMetricInterval());
        // Registers this instance with the AudioPacket singleton; through getInstance this happens
        // only once, since only one instance is created there.
        AudioPacket.getInstance().register(this);
    }

    private void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "09782556640ae7faf3bc76c534e1c899", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "09782556640ae7faf3bc76c534e1c899");
        } else {
            this.sender.start();
        }
    }

    /**
     * The answer comes straight from the collector; this class keeps no count of its own.
     */
    @Override
    public final int count(String filePath) {
        Object[] objArr = {filePath};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59223d657ac39c9f6752c62e0a08e8eb", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59223d657ac39c9f6752c62e0a08e8eb")).intValue();
        }
        return this.sender.count(filePath);
    }

    @Override
    public final void addItem(MetricItem metricItem) {
        Object[] objArr = {metricItem};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ed6fc7dd2a0775242502dffa2c0759cf", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ed6fc7dd2a0775242502dffa2c0759cf");
        } else {
            this.sender.addItem(metricItem);
        }
    }

    @Override
    public final void addItem(MetricItem metricItem, MetricSendCallback callback) {
        Object[] objArr = {metricItem, callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1866e07f9dd6f1cfa40fdefa0b51c93a", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1866e07f9dd6f1cfa40fdefa0b51c93a");
        } else {
            this.sender.addItem(metricItem, callback);
        }
    }

    /**
     * With no url, the base is the configured metric URL plus v=1, while a given url is used as it
     * is; p=name is then appended, and unionId only when it is non-null. For example, url "a/b",
     * name "n" and unionId null give "a/b?p=n".
     */
    @Override
    public final String buildUrl(String name, String unionId, String url) {
        Object[] objArr = {name, unionId, url};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b75d6080e81305b1eac05ecea34d8337", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b75d6080e81305b1eac05ecea34d8337");
        }
        Uri.Builder uri = url == null ? Uri.parse(MonitorConfig.getMetricUrl()).buildUpon().appendQueryParameter("v", "1") : Uri.parse(url).buildUpon();
        uri.appendQueryParameter("p", name);
        if (unionId != null) {
            uri.appendQueryParameter("unionId", unionId);
        }
        String uriString = uri.toString();
        if (debug) {
            StringBuilder append = new StringBuilder("url URL : ").append(uriString);
        }
        return uriString;
    }

    /**
     * Formats the batch together with the shared systemInfo list, writes the same string through
     * AppEnv.write under the mrnmetrics tag, and returns it.
     */
    @Override
    public final String buildData(List<MetricItem> scanItems) {
        Object[] objArr = {scanItems};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f7e3894459b201157e22be9312e31260", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f7e3894459b201157e22be9312e31260");
        }
        String data = AudioConfig.format(this.systemInfo, scanItems);
        if (debug) {
            StringBuilder append = new StringBuilder("mrn metric send data: ").append(data);
        }
        AppEnv.write(data, 5, logTags);
        return data;
    }

    /**
     * Forwards to the collector; nothing is buffered in this class.
     */
    @Override
    public final void flush() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "86ef4fbd4139af2da6ed171259b0e593", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "86ef4fbd4139af2da6ed171259b0e593");
        } else {
            this.sender.flush();
        }
    }
}
