/*
 * Bridges native page events to Dart over an EventChannel named qcs.r.eventchannel, using one
 * shared instance from getInstance. register must run first: it creates the channel on the
 * registrar's messenger and installs this object as the stream handler. Flutter then calls
 * onListen to hand over the sink and onCancel to take it away. sendEvent posts each map to the
 * main thread and delivers it only if a listener is attached at that moment, so events sent before
 * onListen or after onCancel are dropped. Each posted run also reports to PluginReporter, whether
 * or not the event was delivered.
 */
package com.meituan.qcs.rider.plugins;

import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.plugins.report.PluginReporter;
import com.meituan.qcs.r.plugins.utils.FlutterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

/**
 * 用来监听原生页面状态，方便原生传递事件到Flutter侧
 */

public final class QcsrPageObserver implements EventChannel.StreamHandler {
    public static ChangeQuickRedirect redirect;
    private static final String LOG_TAG = "Flutter-QcsrPageObserver";

    private static final String EVENT_CHANNEL_NAME = "qcs.r.eventchannel";

    /**
     * Created eagerly when the class loads. The constructor is public, so other instances can
     * exist, but getInstance always returns this one.
     */
    private static QcsrPageObserver instance = new QcsrPageObserver();

    EventChannel channel;
    /**
     * Set only by onListen and cleared by onCancel; null means no Dart listener is attached.
     */
    private EventChannel.EventSink sink;

    public static QcsrPageObserver getInstance() {
        return instance;
    }

    public QcsrPageObserver() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "11c9c8057ec8bf0026e095920de145a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "11c9c8057ec8bf0026e095920de145a3");
            return;
        }
        QcsLogger.log(LOG_TAG, "QcsrPageObserver init");
    }

    public final void register(@NonNull PluginRegistry.Registrar registrar) {
        if (PatchProxy.isSupport(new Object[]{registrar}, this, redirect, false, "a791c279160157d02eeef2198d0cd4fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{registrar}, this, redirect, false, "a791c279160157d02eeef2198d0cd4fe");
            return;
        }
        // Calling register again builds a new channel bound to this handler; the single sink field
        // means only one listener is tracked at a time.
        channel = new EventChannel(registrar.messenger(), EVENT_CHANNEL_NAME);
        channel.setStreamHandler(this);
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        sink = events;
    }

    @Override
    public final void onCancel(Object arguments) {
        sink = null;
    }

    public final void sendEvent(final Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, redirect, false, "745b6cd737fd96498ebed44750f06688", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, redirect, false, "745b6cd737fd96498ebed44750f06688");
            return;
        }
        // Flutter requires EventSink calls on the platform main thread, so delivery is posted
        // there rather than done on the caller's thread.
        FlutterUtils.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect redirect;

            @Override
            public final void run() {
                Object[] objArr = new Object[0];
                if (PatchProxy.isSupport(objArr, this, redirect, false, "a3ca0de3db17340826989e754beef166", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "a3ca0de3db17340826989e754beef166");
                    return;
                }
                // The sink is read when the Runnable runs, not when sendEvent is called, so a
                // cancel in between drops the event.
                if (getSink(QcsrPageObserver.this) != null) {
                    getSink(QcsrPageObserver.this).success(params);
                }
                // Recorded with value 0 on every run, delivered or not, so it counts send attempts
                // rather than deliveries.
                PluginReporter.report("qcs.r.plugin.flutter.eventchannel", 0);
            }
        });
    }

    /**
     * Static accessor the Runnable uses to read the private sink of the given observer.
     */
    public static EventChannel.EventSink getSink(QcsrPageObserver qcsrPageObserver) {
        return qcsrPageObserver.sink;
    }
}
