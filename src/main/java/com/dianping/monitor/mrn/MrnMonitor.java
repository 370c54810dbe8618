/*
 * Wraps a DefaultMonitor and forwards every event-building and send call to it. The constructor
 * picks the metrics backend. When SnareInitializer reports metrics enabled, it uses the shared
 * MrnMetrics singleton, whose device list already travels with each batch. Otherwise it uses
 * DefaultMetrics for the context and attaches the same six device and version facts as tags
 * instead. Chaining methods return this wrapper rather than the delegate, so further chained calls
 * keep passing through this class's patch checks.
 */
package com.dianping.monitor.mrn;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.monitor.DeviceInfo;
import com.dianping.monitor.SnareInitializer;
import com.dianping.monitor.impl.DefaultMetrics;
import com.dianping.monitor.impl.DefaultMonitor;
import com.dianping.monitor.impl.ExceptionEvent;
import com.dianping.monitor.impl.TimeSource;
import com.dianping.monitor.metric.MetricSendCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * MRN 监控，调用转发给 DefaultMonitor
 */
public final class MrnMonitor implements ExceptionEvent, TimeSource {
    /**
     * Patch hook checked at the top of each method; when a patch supports the call, this class's
     * body, and so the delegate call, is skipped.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Assigned once in the constructor and never replaced; every other method uses it without a
     * null check.
     */
    private DefaultMonitor delegate;

    /**
     * maxCount, context and unionId go straight to DefaultMonitor, while version and environment
     * feed either the MrnMetrics singleton or the tags below, depending on
     * SnareInitializer.isMetricEnabled().
     */
    public MrnMonitor(int maxCount, Context context, String unionId, String version, String environment) {
        Object[] objArr = {Integer.valueOf(maxCount), context, unionId, version, environment};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "02aa8b0fcd5d86e0153ad1fc24fc5150", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "02aa8b0fcd5d86e0153ad1fc24fc5150");
            return;
        }
        // Because MrnMetrics.getInstance keeps the arguments of its first call, a second monitor
        // created with a different version or environment shares the first one's device list when
        // metrics are enabled.
        this.delegate = new DefaultMonitor(maxCount, context, unionId, SnareInitializer.isMetricEnabled() ? MrnMetrics.getInstance(context, version, environment) : DefaultMetrics.get(context));
        // MrnMetrics 自带设备信息，否则以 tag 形式补充
        if (!SnareInitializer.isMetricEnabled()) {
            // These calls go through this class's own addTag, which uses delegate, so they must
            // come after delegate is assigned above.
            addTag("platform", DeviceInfo.getPlatform());
            addTag("app_version", DeviceInfo.getAppVersion(context));
            addTag("system_version", DeviceInfo.getSystemVersion());
            addTag("model", DeviceInfo.getModel());
            addTag("mrn_version", DeviceInfo.normalize(version));
            addTag("env", DeviceInfo.normalize(environment));
        }
    }

    /**
     * Passes the key and list to the delegate unchanged and returns this wrapper so the caller can
     * chain further calls.
     */
    @Override
    public final ExceptionEvent addValues(String key, List<Float> values) {
        Object[] objArr = {key, values};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "327c19f24952724b78b0835ba47ca940", 5188146770730811392L)) {
            return (ExceptionEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "327c19f24952724b78b0835ba47ca940");
        }
        this.delegate.addValues(key, values);
        return this;
    }

    /**
     * Forwards the same way as addValues; the constructor also uses it to attach the device tags.
     */
    @Override
    public final ExceptionEvent addTag(String key, String value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "345709bd6dcdf9341aa1854d99196d56", 5188146770730811392L)) {
            return (ExceptionEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "345709bd6dcdf9341aa1854d99196d56");
        }
        this.delegate.addTag(key, value);
        return this;
    }

    /**
     * Forwards the trace string to the delegate and returns this wrapper for chaining.
     */
    @Override
    public final ExceptionEvent setTraceInfo(String traceInfo) {
        Object[] objArr = {traceInfo};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7ffea64521d811d8de36791d252e51d1", 5188146770730811392L)) {
            return (ExceptionEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7ffea64521d811d8de36791d252e51d1");
        }
        this.delegate.setTraceInfo(traceInfo);
        return this;
    }

    /**
     * Hands the built event to the delegate; nothing is kept or cleared in this class.
     */
    @Override
    public final void send() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "781a538f0d4155a2cb52f4503a7cfa1e", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "781a538f0d4155a2cb52f4503a7cfa1e");
        } else {
            this.delegate.send();
        }
    }

    /**
     * The callback is passed on unchanged; this class never invokes it itself.
     */
    @Override
    public final void send(MetricSendCallback sendCallback) {
        Object[] objArr = {sendCallback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "11ebfc33af306886669ec60b396a7912", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "11ebfc33af306886669ec60b396a7912");
        } else {
            this.delegate.send(sendCallback);
        }
    }

    /**
     * Both id and callback are forwarded as given, with no check on the id.
     */
    @Override
    public final void send(int id, MetricSendCallback sendCallback) {
        Object[] objArr = {Integer.valueOf(id), sendCallback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "388efe17b8d76718c879eeb1094fd6fe", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "388efe17b8d76718c879eeb1094fd6fe");
        } else {
            this.delegate.send(id, sendCallback);
        }
    }

    @Override
    public final void send(@NonNull Object target, MetricSendCallback sendCallback) {
        Object[] objArr = {target, sendCallback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1467c2cd8a2caaec92c64d155c6b0cbe", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1467c2cd8a2caaec92c64d155c6b0cbe");
        } else {
            this.delegate.send(target, sendCallback);
        }
    }

    /**
     * The varargs arrive as one Float array and are forwarded as they are; a call with no values
     * passes an empty array.
     */
    @Override
    public final void addStartValues(String name, Float... startValues) {
        Object[] objArr = {name, startValues};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ca0ffdb120faebf00eda1d0e14d650a0", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ca0ffdb120faebf00eda1d0e14d650a0");
        } else {
            this.delegate.addStartValues(name, startValues);
        }
    }

    /**
     * Forwards the timing array the same way as addStartValues.
     */
    @Override
    public final void addTimingValues(String name, Float... timing) {
        Object[] objArr = {name, timing};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5340c5621928a715efb92c7ab168b89e", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5340c5621928a715efb92c7ab168b89e");
        } else {
            this.delegate.addTimingValues(name, timing);
        }
    }

    /**
     * Start, timing and end values each go to their own delegate method; this one forwards the end
     * array as it is.
     */
    @Override
    public final void addEndValues(String name, Float... endValues) {
        Object[] objArr = {name, endValues};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6efd37020233d1699e392deb66815789", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6efd37020233d1699e392deb66815789");
        } else {
            this.delegate.addEndValues(name, endValues);
        }
    }
}
