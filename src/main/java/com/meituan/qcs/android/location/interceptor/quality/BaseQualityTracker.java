/*
 * Collects location-quality samples in timed windows and hands each one to the subclass through
 * handleSample. startTracking or startTrackingWithInterval creates a fresh LocationQualityTracker,
 * registers this object as its listener and the client with it, and schedules a repeating task on
 * the shared scheduled executor. Each tick posts updateRunnable to a main-looper Handler, which
 * stamps the current stats with the seconds since the last report, passes them on and resets them.
 * Reports pushed by the tracker through onQualityReport follow the same path and also refresh the
 * cached Wi-Fi, GPS and screen states. stopTracking flushes the current stats, releases the
 * tracker and cancels pending updates.
 */
package com.meituan.qcs.android.location.interceptor.quality;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.android.location.client.LocationClient;
import com.meituan.qcs.android.location.interceptor.quality.utils.ThreadPools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 基本的采样获取类
 */
public abstract class BaseQualityTracker implements QualityListener {
    /**
     * Static hook checked at the start of the constructor and the other non-trivial methods: when
     * PatchProxy.isSupport accepts it, the call goes to accessDispatch and the method's own body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 300 * 1000 = 300000 ms, five minutes, used by startTracking as both the initial delay and
     * the period.
     */
    private static final long updateIntervalMs = 300 * 1000;

    /**
     * Cached states, seeded by applyQuality when tracking begins and again on each
     * onQualityReport.
     */
    protected int wifiState;
    protected int gpsState;
    protected int screenState;
    /**
     * Start of the current reporting window; reportElapsed measures from here and then moves it
     * forward.
     */
    protected long lastUpdateMillis;

    /**
     * Bound to the main looper, so every periodic update runs on the main thread.
     */
    Handler handler;
    /**
     * Null until beginTracking runs and again after releaseTracker, so the runnable and
     * stopTracking both check it first.
     */
    LocationQualityTracker tracker;

    /**
     * Non-null while a schedule is active; scheduleUpdates uses it to refuse a second schedule.
     */
    private ScheduledFuture<?> updateTask;
    private Context context;
    /**
     * Kept so that a restart can detach this client from the previous tracker before creating a
     * new one.
     */
    private LocationClient trackerClient;

    /**
     * Static accessors for the package-level fields; the argument is dereferenced without a null
     * check.
     */
    public static LocationQualityTracker getTracker(final BaseQualityTracker baseQualityTracker) {
        return baseQualityTracker.tracker;
    }

    public static Handler getHandler(final BaseQualityTracker baseQualityTracker) {
        return baseQualityTracker.handler;
    }

    public BaseQualityTracker(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "44d9c18b938a25448b2ac45fdf9e302b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "44d9c18b938a25448b2ac45fdf9e302b");
            return;
        }
        // A single instance is kept so that stopTracking can remove exactly the callbacks that
        // scheduleUpdates posted.
        updateRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, redirect, false, "59d5af238f59c931c8c0db69e82cd780", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, redirect, false, "59d5af238f59c931c8c0db69e82cd780");
                    return;
                }
                // The tracker is null once releaseTracker has run, so an update arriving after
                // stopping does nothing.
                if (tracker == null) {
                    return;
                }
                QualityStats qualityStats = tracker.getStats();
                // The stats are reported before being reset, so each window's counts reach
                // handleSample exactly once and the next window starts from fresh counts.
                reportElapsed(qualityStats, TimeProvider.currentTimeMillis());
                tracker.resetStats();
            }
        };
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void startTracking(LocationClient client) {
        Object[] objArr = {client};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "81cd99cfa704c77f663a823b74646323", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "81cd99cfa704c77f663a823b74646323");
        } else {
            beginTracking(client, updateIntervalMs, updateRunnable);
        }
    }

    public final void startTrackingWithInterval(LocationClient client, long interval) {
        Object[] objArr = {client, Long.valueOf(interval)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c1225a4c335b153b0bfa5d7973cef9e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c1225a4c335b153b0bfa5d7973cef9e5");
        } else {
            // The interval is in milliseconds and serves as both delay and period;
            // scheduleAtFixedRate rejects a period of zero or less with IllegalArgumentException.
            beginTracking(client, interval, updateRunnable);
        }
    }

    public final void stopTracking(LocationClient client) {
        Object[] objArr = {client};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d69180b596a0f465201e638038fbf6e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d69180b596a0f465201e638038fbf6e3");
            return;
        }
        // hand the last collected stats over before releasing the tracker
        if (tracker != null) {
            // Unlike the periodic path, elapsedSeconds is not restamped here, so the stats carry
            // whatever value they already held.
            handleSample(tracker.getStats());
        }
        releaseTracker(client);
        if (handler != null) {
            // Removes update posts that are queued but have not yet run, so none reaches
            // handleSample after stopping.
            handler.removeCallbacks(updateRunnable);
        }
    }

    private void beginTracking(LocationClient client, long interval, Runnable task) {
        Object[] objArr = {client, Long.valueOf(interval), task};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "16b0f5df4548cc5a4323f71fc6828448", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "16b0f5df4548cc5a4323f71fc6828448");
            return;
        }
        // On a restart, the old tracker stops calling back into this object and drops the client
        // stored from the previous start.
        if (tracker != null) {
            tracker.removeListener(this);
            tracker.removeClient(trackerClient);
        }
        tracker = new LocationQualityTracker(context);
        // The fresh tracker's stats seed the cached states, and the window clock starts now.
        QualityStats archive = tracker.getStats();
        applyQuality(archive);
        lastUpdateMillis = TimeProvider.currentTimeMillis();
        /**
         * 添加监听器
         */
        tracker.addListener(this);
        tracker.addClient(client);
        trackerClient = client;
        // If a schedule already exists because start ran twice without a stop, scheduleUpdates
        // returns early and the first interval stays in effect.
        scheduleUpdates(interval, task);
    }

    private void applyQuality(QualityStats quality) {
        Object[] objArr = {quality};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "73b02b58d0f7a1b271dfe8e15180146a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "73b02b58d0f7a1b271dfe8e15180146a");
            return;
        }
        // Only the GPS, screen and Wi-Fi states are cached; cell, foreground and the other states
        // are not.
        gpsState = quality.gpsState;
        this.screenState = quality.screenState;
        wifiState = quality.wifiState;
    }

    private void releaseTracker(LocationClient client) {
        Object[] objArr = {client};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "bc1f7ec676d76b1b4ce6f866b1013fa1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "bc1f7ec676d76b1b4ce6f866b1013fa1");
            return;
        }
        // The schedule is cancelled before the tracker is cleared, so no new tick is posted
        // against a tracker that is being torn down.
        cancelUpdateTask();
        if (tracker != null) {
            tracker.resetStats();
            tracker.removeListener(this);
            tracker.removeClient(client);
            tracker = null;
        }
    }

    private void scheduleUpdates(long interval, Runnable task) {
        Object[] objArr = {Long.valueOf(interval), task};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "87ef12820c877989f0376896fee2610d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "87ef12820c877989f0376896fee2610d");
            return;
        }
        if (updateTask != null) {
            return;
        }
        // The executor thread only posts; the work runs on the main thread. With 300000 ms, the
        // first post comes after five minutes and then one every five minutes.
        updateTask = ThreadPools.scheduledExecutor.scheduleAtFixedRate(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect redirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, redirect2, false, "f8de03e63954bd5b9299bf2b161238b8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, redirect2, false, "f8de03e63954bd5b9299bf2b161238b8");
                } else {
                    handler.post(task);
                }
            }
        }, interval, interval, TimeUnit.MILLISECONDS);
    }

    private Runnable updateRunnable;

    private void cancelUpdateTask() {
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, redirect, false, "370026961390d6148fd8a2882a6ea863", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, redirect, false, "370026961390d6148fd8a2882a6ea863");
            return;
        }
        if (updateTask != null) {
            // cancel(true) may interrupt a running tick, which only posts to the handler; nulling
            // the field lets a later start schedule again.
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    @Override
    public final void onQualityReport(QualityStats stats, String title, int original) {
        Object[] objArr = {stats, title, Integer.valueOf(original)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "7362747dabab6791356cb6d2878a34f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "7362747dabab6791356cb6d2878a34f2");
            return;
        }
        // The stats are reported using the old window, then the cached states are updated, then
        // the tracker's counts are reset for the next window.
        reportElapsed(stats, TimeProvider.currentTimeMillis());
        applyQuality(stats);
        if (tracker != null) {
            tracker.resetStats();
        }
    }

    public final void reportElapsed(QualityStats stats, long now) {
        Object[] objArr = {stats, Long.valueOf(now)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "43f0a9def70586a2448bce48f6ba2546", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "43f0a9def70586a2448bce48f6ba2546");
            return;
        }
        // Whole seconds, truncated. For example, with lastUpdateMillis 1000000 and now 1300500,
        // the result is 300500 / 1000 = 300. Math.abs turns a clock that moved backwards into a
        // positive span.
        stats.elapsedSeconds = (int) (Math.abs(now - lastUpdateMillis) / 1000);
        handleSample(stats);
        // The window start is advanced only after handleSample, so a subclass reading
        // lastUpdateMillis during the call still sees the start of the reported window.
        lastUpdateMillis = now;
    }

    /**
     * Called from the periodic runnable, from onQualityReport and from stopTracking; the periodic
     * calls always arrive on the main thread.
     */
    public abstract void handleSample(QualityStats qualityStats);
}
