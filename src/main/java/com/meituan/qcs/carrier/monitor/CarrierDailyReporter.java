/*
 * Turns the totals of registered CarrierCounters into one log record per counter per day. It
 * observes CrashReport values: an enabled report starts a single-thread task that, every 10
 * seconds, drains each counter into a running total kept in TimeSource under the counter name and
 * the name plus "_date". When the stored date is not today, that total plus the fresh count moves
 * into pendingReports under the old date, is written through CarrierLogger, and the stored total
 * restarts at zero. A disabled report cancels the task. The counter set, task handle, date format
 * and pending map are touched under this object's lock.
 */
package com.meituan.qcs.carrier.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.carrier.ExecutorHelper;
import com.meituan.qcs.carrier.TimeSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CarrierDailyReporter implements rx.Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Property added to each logged JSON object, naming the day its counts belong to.
     */
    private static final String DAILY_DATE_KEY = "dailyDate";
    /**
     * Appended to a counter name to form the TimeSource key holding the day of that counter's
     * stored total.
     */
    private static final String DATE_SUFFIX = "_date";
    /**
     * Shared instance returned by getInstance; the constructor is public, so further instances can
     * still be made.
     */
    private static final CarrierDailyReporter INSTANCE = new CarrierDailyReporter();
    /**
     * SimpleDateFormat keeps internal state; it is used only inside the synchronized
     * reportMetrics.
     */
    private DateFormat dateFormat;
    /**
     * A hash set, so registering a counter equal to one already present (same name) keeps the
     * first one.
     */
    private Set<CarrierCounter> counters;
    /**
     * Non-null exactly while periodic reporting is scheduled; isRunning reads it.
     */
    private volatile ScheduledFuture<?> reportTask;
    /**
     * Created on the first start and kept after a stop, so a restart reuses the same executor.
     */
    private ScheduledExecutorService reportExecutor;
    /**
     * Maps reportName to subtype to date key to the JSON object collecting that day's totals;
     * filled and emptied within one reportMetrics call.
     */
    private Map<String, Map<String, Map<String, JsonObject>>> pendingReports;

    public static CarrierDailyReporter getInstance() {
        return INSTANCE;
    }

    public CarrierDailyReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5323b130d947e7b1a220c9917b8e41e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5323b130d947e7b1a220c9917b8e41e5");
            return;
        }
        this.dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        this.counters = new HashSet<>();
        // Each level creates and stores a missing entry on lookup.
        this.pendingReports = new HashMap<String, Map<String, Map<String, JsonObject>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Keys are cast to String, so a lookup with another key type throws
            // ClassCastException. A lookup alone grows the map: on an empty map,
            // get("carrierDailyReport").get("defaultSubtype").get(d) leaves one entry at every
            // level and returns a new empty JsonObject.
            @Override
            public final Map<String, Map<String, JsonObject>> get(Object reportName) {
                Object[] objArr = {reportName};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "80c960c0796e633c886de8c3e5695616", 4611686018427387904L)) {
                    return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "80c960c0796e633c886de8c3e5695616");
                }
                Map<String, Map<String, JsonObject>> map = super.get(reportName);
                if (map == null) {
                    map = new HashMap<String, Map<String, JsonObject>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final Map<String, JsonObject> get(Object subtype) {
                            Object[] objArr = {subtype};
                            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a77b973baa9923e481a8a59a5d9964f", 4611686018427387904L)) {
                                return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a77b973baa9923e481a8a59a5d9964f");
                            }
                            Map<String, JsonObject> dateMap = super.get(subtype);
                            if (dateMap == null) {
                                dateMap = new HashMap<String, JsonObject>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public final JsonObject get(Object date) {
                                        Object[] objArr = {date};
                                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d8a724cb7a0f5b9ce25648f0b20b879f", 4611686018427387904L)) {
                                            return (JsonObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d8a724cb7a0f5b9ce25648f0b20b879f");
                                        }
                                        JsonObject jsonObject = super.get(date);
                                        if (jsonObject == null) {
                                            jsonObject = new JsonObject();
                                            // Stored before returning, so the caller's addProperty
                                            // lands in the object that the emitting loop in
                                            // reportMetrics reads later.
                                            put((String) date, jsonObject);
                                        }
                                        return jsonObject;
                                    }
                                };
                                put((String) subtype, dateMap);
                            }
                            return dateMap;
                        }
                    };
                    put((String) reportName, map);
                }
                return map;
            }
        };
    }

    /**
     * Initialises CrashReport with the context and passes this reporter to its register method;
     * CrashReport values then reach onNext.
     */
    public final void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f1346416a6fc672600285cdb2b8a6492", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f1346416a6fc672600285cdb2b8a6492");
            return;
        }
        CrashReport.getInstance().init(context);
        CrashReport.getInstance().register(this);
    }

    /**
     * Synchronized so that adding cannot race with reportMetrics iterating the set; a counter
     * added while reporting runs is picked up on the next tick.
     */
    public final synchronized void register(CarrierCounter carrierCounter) {
        Object[] objArr = {carrierCounter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c8b09ecdd96de3bd5c5c0ab2d5235c06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c8b09ecdd96de3bd5c5c0ab2d5235c06");
        } else {
            this.counters.add(carrierCounter);
        }
    }

    @Override
    public final void onNext(Object obj) {
        // Any value that is not a CrashReport fails this cast with ClassCastException.
        CrashReport crashReport = (CrashReport) obj;
        Object[] objArr = {crashReport};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3c2746e55ecff06ea839702a40eecf6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3c2746e55ecff06ea839702a40eecf6a");
            return;
        }
        // Enabled and idle starts reporting, which also reports once straight away. Enabled,
        // running and ready reports now instead of waiting for the next tick. Disabled stops.
        // Enabled and running but not ready does nothing.
        if (crashReport.isEnabled()) {
            if (!isRunning()) {
                startReporting(crashReport);
            } else if (crashReport.isReady()) {
                reportMetrics(crashReport);
            }
        } else {
            stopReporting();
        }
    }

    /**
     * Makes the same decisions as onNext, for callers that hold a CrashReport directly.
     */
    public final void handleReport(CrashReport crashReport) {
        Object[] objArr = {crashReport};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3c2746e55ecff06ea839702a40eecf6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3c2746e55ecff06ea839702a40eecf6a");
            return;
        }
        if (crashReport.isEnabled()) {
            if (!isRunning()) {
                startReporting(crashReport);
            } else if (crashReport.isReady()) {
                reportMetrics(crashReport);
            }
        } else {
            stopReporting();
        }
    }

    /**
     * Errors and completion from the observed stream are ignored, and any scheduled task keeps
     * running.
     */
    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onCompleted() {
    }

    /**
     * isRunning is checked again under this lock because onNext checks and calls in two separate
     * steps; without the recheck, two threads could each schedule a task.
     */
    private synchronized void startReporting(final CrashReport crashReport) {
        Object[] objArr = {crashReport};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "60dab2188a98d282f2871b8f6c867659", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "60dab2188a98d282f2871b8f6c867659");
        } else if (!isRunning()) {
            for (CarrierCounter counter : this.counters) {
                crashReport.isReportable(counter);
            }
            reportMetrics(crashReport);
            if (this.reportExecutor == null) {
                this.reportExecutor = ExecutorHelper.newScheduledExecutor("QCS-CarrierDailyReporter", 1);
            }
            // A fixed delay means runs never overlap, and the first scheduled run comes 10 seconds
            // after the immediate report above. The same CrashReport is captured and used for
            // every run until stop.
            this.reportTask = this.reportExecutor.scheduleWithFixedDelay(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "988f1c35febf9ce8db61ec9f3f3718e0", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "988f1c35febf9ce8db61ec9f3f3718e0");
                        return;
                    }
                    CarrierDailyReporter.this.reportMetrics(crashReport);
                }
            }, 10L, 10L, TimeUnit.SECONDS);
        }
    }

    /**
     * Does nothing when not running. cancel(false) lets a run already in progress finish, and
     * clearing the handle makes isRunning false, so the next enabled report starts a fresh task.
     */
    private synchronized void stopReporting() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ccf5aaf4f2aaec81b8a6d79eda59778", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ccf5aaf4f2aaec81b8a6d79eda59778");
        } else if (!isRunning()) {
        } else {
            for (CarrierCounter counter : this.counters) {
            }
            this.reportTask.cancel(false);
            this.reportTask = null;
        }
    }

    private synchronized boolean isRunning() {
        return this.reportTask != null;
    }

    /**
     * Called on each tick and directly from onNext and startReporting; being synchronized, these
     * calls take turns.
     */
    private synchronized void reportMetrics(CrashReport crashReport) {
        long previous;
        Object[] objArr = {crashReport};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "db4da232a0945aeb357fe55cdb4f482f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "db4da232a0945aeb357fe55cdb4f482f");
            return;
        }
        try {
            // Today's key is TimeProvider.now() formatted as yyyyMMdd, so the day checks below are
            // plain string equality.
            String today = this.dateFormat.format(new Date(TimeProvider.now()));
            for (CarrierCounter carrierCounter : this.counters) {
                String name = carrierCounter.getName();
                String dateKey = carrierCounter.getName() + DATE_SUFFIX;
                boolean current = false;
                // A counter the report marks as not reportable has its stored total and date
                // cleared; its in-memory count is not taken here.
                if (!crashReport.isReportable(carrierCounter)) {
                    TimeSource.put(name, 0L);
                    TimeSource.put(dateKey, "");
                } else {
                    String savedDate = TimeSource.get(dateKey, "");
                    boolean isEmpty = TextUtils.isEmpty(savedDate);
                    // An empty stored date counts as the current day. Example: the stored total is
                    // 5 for today and takeCount returns 3, so 8 is stored. If the stored date is
                    // an earlier day D instead, the branch below records 8 under D and stores 0
                    // with today's date.
                    if (isEmpty || TextUtils.equals(today, savedDate)) {
                        current = true;
                    }
                    if (!current) {
                        // Counts taken in this call are credited to the stored day, not today,
                        // since they are added to its total before the switch.
                        this.pendingReports.get(carrierCounter.getReportName()).get(carrierCounter.getSubtype()).get(savedDate).addProperty(name, Long.valueOf(TimeSource.get(name, 0L) + carrierCounter.takeCount()));
                        TimeSource.put(dateKey, today);
                        TimeSource.put(name, 0L);
                    } else {
                        // First sighting of this counter: stamp today and start from zero,
                        // ignoring any total already stored under the name.
                        if (isEmpty) {
                            TimeSource.put(dateKey, today);
                        }
                        if (isEmpty) {
                            previous = 0L;
                        } else {
                            previous = TimeSource.get(name, 0L);
                        }
                        TimeSource.put(name, previous + carrierCounter.takeCount());
                    }
                }
            }
            // Each pending day becomes one log line tagged with its reportName and subtype, with a
            // JSON body such as {"name":8,"dailyDate":D}.
            for (Map.Entry<String, Map<String, Map<String, JsonObject>>> entry : this.pendingReports.entrySet()) {
                for (Map.Entry<String, Map<String, JsonObject>> entry2 : entry.getValue().entrySet()) {
                    for (Map.Entry<String, JsonObject> entry3 : entry2.getValue().entrySet()) {
                        JsonObject jsonObject = entry3.getValue();
                        jsonObject.addProperty(DAILY_DATE_KEY, entry3.getKey());
                        CarrierLogger.log(entry.getKey(), entry2.getKey(), jsonObject.toString());
                    }
                }
            }
        } catch (Exception e) {
            // An exception skips the remaining counters for this call; it is passed to
            // ErrorHandler and printed.
            ErrorHandler.handle(e);
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the next call always starts with an empty pending
            // map.
            this.pendingReports.clear();
        }
    }
}
