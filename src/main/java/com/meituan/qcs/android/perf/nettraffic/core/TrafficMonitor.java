/*
 * Monitors the app's network traffic on a dedicated background thread. start() replaces any
 * earlier thread with a new HandlerThread and TrafficHandler, then queues three timed messages: a
 * record of the given network type that repeats every collectIntervalSec, a report that repeats
 * every reportIntervalSec after a first delay from computeDelay, and a single clear after five
 * seconds. collect() hands each TrafficEvent to the same thread, where it becomes a TrafficRecord
 * passed to the uploader. The recorder and uploader share one baseline TrafficTotal, and the
 * reporter, recorder and clearer share the store, so all of this state is touched only by messages
 * handled one at a time on that thread.
 */
package com.meituan.qcs.android.perf.nettraffic.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.android.perf.nettraffic.RecordFilter;
import com.meituan.qcs.android.perf.nettraffic.TrafficEvent;
import com.meituan.qcs.android.perf.nettraffic.TrafficNode;
import com.meituan.qcs.android.perf.nettraffic.bean.TrafficRecord;
import com.meituan.qcs.android.perf.nettraffic.bean.TrafficTotal;
import com.meituan.qcs.android.perf.nettraffic.core.command.TrafficClearer;
import com.meituan.qcs.android.perf.nettraffic.core.command.TrafficRecorder;
import com.meituan.qcs.android.perf.nettraffic.core.command.TrafficReporter;
import com.meituan.qcs.android.perf.nettraffic.core.command.TrafficUploader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 应用网络流量消耗监控
 */
public final class TrafficMonitor {

    /**
     * When PatchProxy.isSupport reports a patch for a method through this slot, the method passes
     * its arguments to accessDispatch and returns there, skipping the rest of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 收集开始时间
    private static final long startTimeNanos = System.nanoTime();

    /**
     * Obtained from NetworkStorage.getInstance in the constructor; computeDelay reads and writes
     * the last report time here, and the handler's reporter, recorder and clearer all receive this
     * same object.
     */
    public NetworkStorage store;

    // 记录流量更新及重上报 子线程
    public HandlerThread collectThread;
    /**
     * Null until the first start; collect and every schedule method return without effect while it
     * is null.
     */
    public Handler handler;

    // 收集流量等配置信息
    private RecordFilter config;

    // 应用上下文
    private Context context;

    // 收集间隔
    public long collectIntervalSec;

    // 上报(or存储)间隔
    public long reportIntervalSec;

    /**
     * Attached to every TrafficRecord built from a collected event on the handler thread.
     */
    private TrafficNode.NodeFactory nodeFactory;

    /**
     * Only stores its arguments and the storage; nothing is collected until start is called. Both
     * intervals are in seconds and are multiplied by 1000 where messages are scheduled.
     */
    public TrafficMonitor(Context context, RecordFilter config, long collectIntervalSec, long reportIntervalSec, TrafficNode.NodeFactory listener) {
        if (PatchProxy.isSupport(new Object[]{
                context, config, collectIntervalSec, reportIntervalSec, listener
        }, this, changeQuickRedirect, false, "db1e797059147d3107e08121de529436", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{
                    context, config, collectIntervalSec, reportIntervalSec, listener
            }, this, changeQuickRedirect, false, "db1e797059147d3107e08121de529436");
            return;
        }
        store = NetworkStorage.getInstance(context);
        this.config = config;
        this.context = context;
        this.nodeFactory = listener;
        this.collectIntervalSec = collectIntervalSec;
        this.reportIntervalSec = reportIntervalSec;
    }

    /**
     * 开启监测
     */
    public final void start(int networkType) {
        if (PatchProxy.isSupport(new Object[]{networkType}, this, changeQuickRedirect, false, "dc42d470152f496c3ff5c9c6ea3ff73e", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{networkType}, this, changeQuickRedirect, false, "dc42d470152f496c3ff5c9c6ea3ff73e");
            return;
        }
        // Calling stop first drops the pending messages of any earlier start and quits its thread,
        // so repeated starts never leave two record or report chains running.
        stop();
        collectThread = new HandlerThread("TrafficMonitorExecutor");
        collectThread.start();
        handler = new TrafficHandler(collectThread.getLooper());
        // Passing the same network type as both from and to keeps every record tick on that type;
        // the first one fires one collect interval after start.
        scheduleRecord(networkType, networkType, collectIntervalSec * 1000);
        scheduleReport(computeDelay() * 1000);
        // Clearing runs once per start, five seconds after it.
        scheduleClear(5 * 1000);
    }

    public final void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8da05fe43689771ded8afa26c22e1b15", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8da05fe43689771ded8afa26c22e1b15");
            return;
        }
        // All four message kinds are removed before the thread quits, so no delayed record, report
        // or clear survives a stop.
        if (handler != null) {
            handler.removeMessages(TrafficHandler.MSG_COLLECT);
            handler.removeMessages(TrafficHandler.MSG_RECORD);
            handler.removeMessages(TrafficHandler.MSG_REPORT);
            handler.removeMessages(TrafficHandler.MSG_CLEAR);
        }
        if (collectThread != null) {
            collectThread.quit();
        }
    }

    private long computeDelay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99fc7fb6a494137ab846b98578565be3", 5188146770730811392L)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99fc7fb6a494137ab846b98578565be3");
        }
        // Works in whole seconds, matching both the stored report time and reportIntervalSec.
        long now = TimeProvider.currentTimeMillis() / 1_000L;
        long delay;
        long lastReportTime = store.getLastReportTime();
        // When no report time has been stored yet, the current time is saved, so later starts
        // measure from this one; getReportDelaySec therefore can also write to the store.
        if (lastReportTime <= 0) {
            store.setLastReportTime(now);
        }
        // A missing time or one at or after now counts as zero elapsed seconds, which yields a
        // full interval.
        if (lastReportTime <= 0 || lastReportTime >= now) {
            delay = 0;
        } else {
            delay = now - lastReportTime;
        }
        // Remaining time until the next report is due, e.g. interval 3600 and last report 1000 s
        // ago gives 2600; 3590 s ago gives 10, which the next line raises to 60; 5000 s ago gives
        // -1400, also raised to 60.
        delay = reportIntervalSec - delay;
        // 延迟至少 60 秒
        return delay <= 60 ? 60 : delay;
    }

    /** The delay (s) before the first report of a start. */
    public final long getReportDelaySec() {
        // Same value start uses for the first report, in seconds.
        return computeDelay();
    }

    public final void collect(TrafficEvent traffic) {
        if (PatchProxy.isSupport(new Object[]{traffic}, this, changeQuickRedirect, false, "aa39986ad28457657754be29a96c6447", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{traffic}, this, changeQuickRedirect, false, "aa39986ad28457657754be29a96c6447");
            return;
        }
        // Events arriving before start, or null events, are dropped.
        if (handler == null || traffic == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = TrafficHandler.MSG_COLLECT;
        message.obj = traffic;
        // Queued with no delay, so events are turned into records in the order they were
        // collected.
        handler.sendMessage(message);
    }

    public final void scheduleRecord(int from, int to, long delayMS) {
        if (PatchProxy.isSupport(new Object[]{from, to, delayMS}, this, changeQuickRedirect, false, "2776de4cef23b9418d340e0e10b90f24", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{from, to, delayMS}, this, changeQuickRedirect, false, "2776de4cef23b9418d340e0e10b90f24");
            return;
        }
        if (handler == null) {
            return;
        }
        // Removing a pending record first keeps a single record chain, so a call while one is
        // running replaces its timing and network types.
        if (handler.hasMessages(TrafficHandler.MSG_RECORD)) {
            handler.removeMessages(TrafficHandler.MSG_RECORD);
        }
        Message message = Message.obtain();
        message.what = TrafficHandler.MSG_RECORD;
        // arg1 is the network type recorded on the next tick and arg2 the type every later tick
        // carries, e.g. scheduleRecord(0, 1, 0) records 0 at once and 1 on each tick after.
        message.arg1 = from;
        message.arg2 = to;
        handler.sendMessageDelayed(message, delayMS);
    }

    public final void scheduleReport(long delayMS) {
        if (PatchProxy.isSupport(new Object[]{delayMS}, this, changeQuickRedirect, false, "c1c9466dcebf1e26e02d479383f384cc", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{delayMS}, this, changeQuickRedirect, false, "c1c9466dcebf1e26e02d479383f384cc");
            return;
        }
        if (handler == null) {
            return;
        }
        // A pending report is replaced, so the new delay decides when the next report fires.
        if (handler.hasMessages(TrafficHandler.MSG_REPORT)) {
            handler.removeMessages(TrafficHandler.MSG_REPORT);
        }
        handler.sendEmptyMessageDelayed(TrafficHandler.MSG_REPORT, delayMS);
    }

    public final void scheduleClear(long delayMS) {
        if (PatchProxy.isSupport(new Object[]{delayMS}, this, changeQuickRedirect, false, "65da70f6d5f8748b870fe588ee9346fa", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{delayMS}, this, changeQuickRedirect, false, "65da70f6d5f8748b870fe588ee9346fa");
            return;
        }
        if (handler == null) {
            return;
        }
        // A pending clear is replaced rather than added to.
        if (handler.hasMessages(TrafficHandler.MSG_CLEAR)) {
            handler.removeMessages(TrafficHandler.MSG_CLEAR);
        }
        handler.sendEmptyMessageDelayed(TrafficHandler.MSG_CLEAR, delayMS);
    }

    /**
     * Static accessors give the inner handler read access to the monitor's fields.
     */
    public static RecordFilter getConfig(TrafficMonitor trafficMonitor) {
        return trafficMonitor.config;
    }

    public static long getStartTime() {
        return startTimeNanos;
    }

    public static NetworkStorage getStore(TrafficMonitor trafficMonitor) {
        return trafficMonitor.store;
    }

    public static Context getContext(TrafficMonitor trafficMonitor) {
        return trafficMonitor.context;
    }

    public static long getCollectIntervalSec(TrafficMonitor trafficMonitor) {
        return trafficMonitor.collectIntervalSec;
    }

    public static long getReportIntervalSec(TrafficMonitor trafficMonitor) {
        return trafficMonitor.reportIntervalSec;
    }

    public static TrafficNode.NodeFactory getNodeFactory(TrafficMonitor trafficMonitor) {
        return trafficMonitor.nodeFactory;
    }

    /**
     * Handles all four message kinds on the collect thread's looper; a new instance, with fresh
     * helpers, is built on every start.
     */
    public final class TrafficHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        /*
         * 采集收集message.what
         */
        private static final int MSG_COLLECT = 1;

        /*
         * 流量记录更新message.what
         */
        private static final int MSG_RECORD = 2;

        /**
         * 流量上报
         */
        private static final int MSG_REPORT = 3;
        /**
         * Not re-posted by handleMessage, unlike record and report.
         */
        private static final int MSG_CLEAR = 4;

        /**
         * Starts at zero on every start and is the same instance given to both the recorder and
         * the uploader.
         */
        private TrafficTotal baseline;
        public TrafficRecorder recorder;
        public TrafficReporter reporter;
        public TrafficClearer clearer;
        public TrafficUploader uploader;

        public TrafficHandler(Looper looper) {
            super(looper);
            if (PatchProxy.isSupport(new Object[]{TrafficMonitor.this, looper}, this, changeQuickRedirect, false, "9c0fd31dd04f73d1d5241929dae85563", 5188146770730811392L)) {
                PatchProxy.accessDispatch(new Object[]{TrafficMonitor.this, looper}, this, changeQuickRedirect, false, "9c0fd31dd04f73d1d5241929dae85563");
                return;
            }
            baseline = new TrafficTotal(0, 0);
            // Reporter, recorder and clearer are built over the same store, so what the recorder
            // writes is what the reporter and clearer later see.
            reporter = new TrafficReporter(getConfig(TrafficMonitor.this), getStore(TrafficMonitor.this));
            recorder = new TrafficRecorder(getContext(TrafficMonitor.this), baseline, getStore(TrafficMonitor.this), getStartTime(), getCollectIntervalSec(TrafficMonitor.this));
            clearer = new TrafficClearer(getStore(TrafficMonitor.this));
            uploader = new TrafficUploader(baseline);
        }

        @Override
        public final void handleMessage(Message message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "6c89892bc38ee83d2ec5bd03cb5467b2", 5188146770730811392L)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "6c89892bc38ee83d2ec5bd03cb5467b2");
                return;
            }
            switch (message.what) {
                case MSG_COLLECT: //更新流量
                    if (message.obj != null) {
                        TrafficEvent traffic = (TrafficEvent) message.obj;
                        // Each event becomes a new record marked as not yet persisted before the
                        // uploader receives it.
                        TrafficRecord record = new TrafficRecord(traffic.key, traffic.url, traffic.size);
                        record.persisted = false;
                        record.setNodeFactory(getNodeFactory(TrafficMonitor.this));
                        uploader.collect(record);
                    }
                    break;
                case MSG_RECORD:
                    // arg1 from scheduleRecord is the network type for this tick.
                    recorder.record(message.arg1);
                    //定时收集网络状况
                    Message message2 = new Message();
                    message2.what = MSG_RECORD;
                    // The follow-up message carries arg2 in both slots, so from the second tick on
                    // the type given as to is recorded.
                    message2.arg1 = message.arg2;
                    message2.arg2 = message.arg2;
                    // Re-posting here keeps the record repeating every collect interval until stop
                    // removes it.
                    sendMessageDelayed(message2, getCollectIntervalSec(TrafficMonitor.this) * 1000L);
                    break;
                case MSG_REPORT:
                    reporter.report();
                    // Only the first report waits for computeDelay; each later one follows a fixed
                    // reportIntervalSec.
                    sendEmptyMessageDelayed(MSG_REPORT, getReportIntervalSec(TrafficMonitor.this) * 1000L);// 定时上报
                    break;
                case MSG_CLEAR:
                    clearer.clear();
                    break;
            }
        }
    }
}
