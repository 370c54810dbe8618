/*
 * Tracks network traffic and the current connection type once started, handing traffic events to a
 * TrafficMonitor that processes them on its own HandlerThread. start checks the config, builds the
 * TrafficMonitor and resolves the initial network type. It then replaces any earlier worker
 * thread, schedules the first record, the first report and a delayed message 4, and registers two
 * record triggers with this object as their NetworkChangeListener. collect, updateNetworkType,
 * checkNetwork and setReportInterval do nothing until start has set started.
 */
package com.meituan.qcs.android.perf.nettraffic;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.android.perf.nettraffic.bean.NetworkType;
import com.meituan.qcs.android.perf.nettraffic.core.NetworkStorage;
import com.meituan.qcs.android.perf.nettraffic.core.NetworkChangeListener;
import com.meituan.qcs.android.perf.nettraffic.core.TrafficMonitor;
import com.meituan.qcs.android.perf.nettraffic.core.recordtrigger.NetworkTypeChange;
import com.meituan.qcs.android.perf.nettraffic.core.recordtrigger.RecordTrigger;
import com.meituan.qcs.android.perf.nettraffic.core.recordtrigger.ScheduledRecordTrigger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkMonitor extends BaseMonitor implements NetworkChangeListener {
    /**
     * It is static, so one value governs every instance's PatchProxy.isSupport checks, and when
     * one returns true the matching accessDispatch replaces that method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Application application;
    private Context context;
    private TrafficMonitor monitor;
    /**
     * started is set by start and never cleared in this class. It is volatile so calls on other
     * threads, such as trigger callbacks, see the new value.
     */
    private volatile boolean started;
    /**
     * updateNetworkType replaces networkType only with mobile or wifi, so while offline it keeps
     * the last real type.
     */
    private NetworkType networkType;

    @Override
    public final boolean isStarted() {
        return this.started;
    }

    @Override
    public final void start(Application application, MonitorConfig monitorConfig) {
        if (PatchProxy.isSupport(new Object[]{application, monitorConfig}, this, changeQuickRedirect, false, "07e3f97a3285465bca6e082e1912ea74", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{application, monitorConfig}, this, changeQuickRedirect, false, "07e3f97a3285465bca6e082e1912ea74");
            return;
        }
        // Because of this return, a second start builds no new TrafficMonitor and registers no
        // extra triggers.
        if (this.started) {
            return;
        }
        this.started = true;
        // filter must be non-null, but monitorConfig.nodeFactory may be null.
        if (application == null || monitorConfig == null || monitorConfig.filter == null) {
            throw new IllegalArgumentException();
        }
        // enabled only decides whether TimeProvider.init runs. A disabled config still gets a
        // TrafficMonitor, a worker thread and triggers.
        if (monitorConfig.enabled) {
            TimeProvider.init(application);
        }
        this.application = application;
        this.context = application.getApplicationContext();
        this.monitor = new TrafficMonitor(this.context, monitorConfig.filter, monitorConfig.recordInterval, monitorConfig.uploadInterval, monitorConfig.nodeFactory);
        // networkType is resolved before the worker starts because its value seeds the first
        // scheduleRecord call and is dereferenced by updateNetworkType later.
        this.networkType = resolveNetworkType(this.context);
        TrafficMonitor trafficMonitor = this.monitor;
        int value = this.networkType.getValue();
        if (PatchProxy.isSupport(new Object[]{new Integer(value)}, trafficMonitor, TrafficMonitor.changeQuickRedirect, false, "dc42d470152f496c3ff5c9c6ea3ff73e", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(value)}, trafficMonitor, TrafficMonitor.changeQuickRedirect, false, "dc42d470152f496c3ff5c9c6ea3ff73e");
        } else {
            if (PatchProxy.isSupport(new Object[0], trafficMonitor, TrafficMonitor.changeQuickRedirect, false, "8da05fe43689771ded8afa26c22e1b15", 5188146770730811392L)) {
                PatchProxy.accessDispatch(new Object[0], trafficMonitor, TrafficMonitor.changeQuickRedirect, false, "8da05fe43689771ded8afa26c22e1b15");
            } else {
                // Pending messages 1 to 4 are dropped and any previous collect thread quits before
                // new ones are made, so a restart never leaves an old thread handling messages
                // beside the new one.
                if (trafficMonitor.handler != null) {
                    trafficMonitor.handler.removeMessages(1);
                    trafficMonitor.handler.removeMessages(2);
                    trafficMonitor.handler.removeMessages(3);
                    trafficMonitor.handler.removeMessages(4);
                }
                if (trafficMonitor.collectThread != null) {
                    trafficMonitor.collectThread.quit();
                }
            }
            trafficMonitor.collectThread = new HandlerThread("TrafficMonitorExecutor");
            trafficMonitor.collectThread.start();
            // The handler is bound to the new thread's looper, so every message sent through it,
            // including those from collect, runs on that thread and not the caller's.
            trafficMonitor.handler = trafficMonitor.new TrafficHandler(trafficMonitor.collectThread.getLooper());
            // The same type is passed as both old and new value. The delay is collectIntervalSec
            // multiplied by 1000, so a collectIntervalSec of 600 gives 600000.
            trafficMonitor.scheduleRecord(value, value, trafficMonitor.collectIntervalSec * 1000L);
            trafficMonitor.scheduleReport(trafficMonitor.getReportDelaySec() * 1000L);
            if (PatchProxy.isSupport(new Object[]{5000L}, trafficMonitor, TrafficMonitor.changeQuickRedirect, false, "65da70f6d5f8748b870fe588ee9346fa", 5188146770730811392L)) {
                PatchProxy.accessDispatch(new Object[]{5000L}, trafficMonitor, TrafficMonitor.changeQuickRedirect, false, "65da70f6d5f8748b870fe588ee9346fa");
            } else if (trafficMonitor.handler != null) {
                // Any pending message 4 is removed first, so repeated calls keep a single one, due
                // 5000 ms after the latest call.
                if (trafficMonitor.handler.hasMessages(4)) {
                    trafficMonitor.handler.removeMessages(4);
                }
                new StringBuilder("call clear -- ").append(5000L);
                trafficMonitor.handler.sendEmptyMessageDelayed(4, 5000L);
            }
        }
        // The triggers are registered last, after networkType and monitor are set, because
        // callbacks into updateNetworkType read both.
        registerTrigger(new ScheduledRecordTrigger());
        registerTrigger(new NetworkTypeChange());
    }

    private void registerTrigger(RecordTrigger recordTrigger) {
        if (PatchProxy.isSupport(new Object[]{recordTrigger}, this, changeQuickRedirect, false, "ece633ae5e86365096c1cc340f1918a0", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{recordTrigger}, this, changeQuickRedirect, false, "ece633ae5e86365096c1cc340f1918a0");
        } else {
            recordTrigger.register(this.application, this);
        }
    }

    private NetworkType resolveNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e3750045e5be56822905bd929deaa2ed", 5188146770730811392L)) {
            return (NetworkType) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e3750045e5be56822905bd929deaa2ed");
        }
        NetworkType connType = NetworkType.getConnType(context);
        // Only a real connection is saved, so storage always holds the most recent type other than
        // noNetWork or unknown. If the device is offline at start, whatever was saved earlier is
        // returned.
        if (connType != NetworkType.noNetWork && connType != NetworkType.unknown) {
            NetworkStorage.getInstance(context).saveNetworkType(connType);
        } else {
            // no usable connection now, fall back to the last stored type
            connType = NetworkStorage.getInstance(context).getLastNetworkType();
        }
        return connType;
    }

    @Override
    public final void collect(TrafficEvent trafficEvent) {
        // Null events, unnamed events and events arriving before start are dropped without error.
        // Any other event is posted as message 1 and the caller returns at once.
        if (PatchProxy.isSupport(new Object[]{trafficEvent}, this, changeQuickRedirect, false, "5d5fb1b52a093d503c07dc6b178cb653", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{trafficEvent}, this, changeQuickRedirect, false, "5d5fb1b52a093d503c07dc6b178cb653");
        } else if (!this.started || trafficEvent == null || TextUtils.isEmpty(trafficEvent.name) || this.monitor == null) {
        } else {
            TrafficMonitor trafficMonitor = this.monitor;
            if (PatchProxy.isSupport(new Object[]{trafficEvent}, trafficMonitor, TrafficMonitor.changeQuickRedirect, false, "aa39986ad28457657754be29a96c6447", 5188146770730811392L)) {
                PatchProxy.accessDispatch(new Object[]{trafficEvent}, trafficMonitor, TrafficMonitor.changeQuickRedirect, false, "aa39986ad28457657754be29a96c6447");
            } else if (trafficMonitor.handler == null || trafficEvent == null) {
            } else {
                new StringBuilder("call collect -- ").append(trafficEvent.name);
                // The event travels as the message's obj, and the handler on collectThread
                // receives it.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = trafficEvent;
                trafficMonitor.handler.sendMessage(message);
            }
        }
    }

    @Override
    public final void updateNetworkType(long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, "6f13e71e94bd81617db4db2c7584a981", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, "6f13e71e94bd81617db4db2c7584a981");
            return;
        }
        if (this.started) {
            // The previous type is captured before it may be replaced, so scheduleRecord receives
            // both the old and the new value.
            NetworkType networkType = this.networkType;
            NetworkType connType = NetworkType.getConnType(this.context);
            // For example, a change from wifi to mobile stores mobile and schedules a record with
            // old wifi and new mobile. Going offline leaves the field and storage as they were and
            // schedules wifi, wifi.
            if ((connType.equals(NetworkType.mobile) || connType.equals(NetworkType.wifi)) && networkType != connType) {
                this.networkType = connType;
                NetworkStorage.getInstance(this.context).saveNetworkType(connType);
            }
            if (this.monitor != null) {
                // The old and new values are equal when the type did not change. delayMillis sits where
                // start passes a millisecond delay.
                this.monitor.scheduleRecord(networkType.getValue(), this.networkType.getValue(), delayMillis);
            }
        }
    }

    @Override
    public final void checkNetwork(long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, "cba07531c1633cf1f1147f5a5703e783", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, "cba07531c1633cf1f1147f5a5703e783");
        } else if (this.started) {
            // This delegates directly, and updateNetworkType repeats the started check itself.
            updateNetworkType(delayMillis);
        }
    }

    @Override
    public final void setReportInterval(long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, "621fbf2212a56df9c4efa9faac693444", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, "621fbf2212a56df9c4efa9faac693444");
        } else if (this.started && this.monitor != null) {
            // Unlike the first report scheduled in start, this delay reaches scheduleReport as
            // given, without being multiplied by 1000.
            this.monitor.scheduleReport(delayMillis);
        }
    }
}
