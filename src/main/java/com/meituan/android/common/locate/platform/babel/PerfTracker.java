/*
 * Collects timing values for one named session in a ConcurrentHashMap and reports them once
 * through BabelReporter on a Handler's thread. markStart stores a stage's start time, markEnd
 * stores its end time and the end-minus-start cost, and putTag or put add other fields, each
 * keeping the first value written for a key. requestReport moves the state from normal to
 * reporting, posts the send, then marks the state reported and notifies the callback, so only the
 * first request per tracker posts. copyTimingsFrom points finalTimings at another tracker's map,
 * which recordStageTimes then fills with this tracker's stage values.
 */
package com.meituan.android.common.locate.platform.babel;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public final class PerfTracker implements BabelTracker.Listener {

    /**
     * Report lifecycle: NORMAL until the first requestReport, REPORTING while the post is pending,
     * REPORTED once the runnable has run; this class never moves it back.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REPORTING = 1;
    private static final int STATE_REPORTED = 2;
    public static ChangeQuickRedirect quickRedirect;
    /**
     * This class stores Long start times from markStart and String values from markEnd, putTag and
     * put; toLong reads both forms.
     */
    ConcurrentHashMap<String, Object> timings;
    BabelTracker.Callback listener;
    /**
     * Written on the handler thread by the posted runnable and read from caller threads, hence
     * volatile.
     */
    volatile int state;
    String sessionName;
    /**
     * Thread that runs the report; without one, requestReport does nothing.
     */
    private Handler handler;

    public PerfTracker(Handler handler, String sessionName) {
        if (PatchProxy.isSupport(new Object[]{handler, sessionName}, this, quickRedirect, false, "f4f7ca4a2abf857c15fdfae7549c6779", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{handler, sessionName}, this, quickRedirect, false, "f4f7ca4a2abf857c15fdfae7549c6779");
            return;
        }
        this.handler = handler;
        // Initial capacity of 40 entries; the map grows past it as needed.
        timings = new ConcurrentHashMap<>(40);
        state = STATE_NORMAL;
        this.sessionName = sessionName;
    }

    private long toLong(Object s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, quickRedirect, false, "168171026c057f5e261f4a5bd588abf4", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{s}, this, quickRedirect, false, "168171026c057f5e261f4a5bd588abf4");
        }
        // A String is parsed and a Long unboxed; null, other types and unparsable text give 0, so
        // a stage with no start makes markEnd's cost equal to the end time itself.
        try {
            if (s instanceof String) {
                return Long.parseLong((String) s);
            } else if (s instanceof Long) {
                return (Long) s;
            }
        } catch (Throwable th) {
            LogUtils.log(th);
        }
        return 0;
    }

    public final void putAllTimings(ConcurrentHashMap<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, quickRedirect, false, "63879421009d51287680d20f3a9bdd96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, quickRedirect, false, "63879421009d51287680d20f3a9bdd96");
            return;
        }
        // A null map is ignored; putAll overwrites existing keys, unlike markStart, putTag and
        // put, which keep first values.
        if (map == null) {
            return;
        }
        ConcurrentHashMap<String, Object> timingMap = timings;
        if (null != timingMap) {
            timingMap.putAll(map);
        }
    }

    /**
     * 通知tracker需要汇报Timings了
     */
    @Override
    public final synchronized void requestReport(BabelTracker.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false, "4e410dfb9f92357d098ec5f4ddfae361", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false, "4e410dfb9f92357d098ec5f4ddfae361");
            return;
        }
        // With no handler the request is dropped and state stays NORMAL; handler is set only in
        // the constructor, so later requests on this tracker are dropped too.
        if (handler == null) {
            return;
        }
        try {
            // Only the first request posts; while REPORTING or REPORTED, further calls return
            // without replacing the callback, and the method's lock stops two concurrent callers
            // from both seeing NORMAL.
            if (state == STATE_NORMAL) {
                state = STATE_REPORTING;
                listener = callback;
                handler.post(new Runnable() {

                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public final void run() {
                        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c5e3bead6f40a4d197a8256cc64431a9", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c5e3bead6f40a4d197a8256cc64431a9");
                            return;
                        }
                        Gson gson = new Gson();
                        // peekInstance does not create the reporter, so before getInstance has run
                        // the timings are not sent, yet state still becomes REPORTED and the
                        // callback still fires.
                        BabelReporter babelReporter = BabelReporter.peekInstance();
                        if (babelReporter != null) {
                            try {
                                // Debug dump of the whole map as JSON; a serialisation failure is
                                // printed and does not stop the report.
                                LogUtils.d("fslocator:" + gson.toJson(timings));
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            babelReporter.report(sessionName, timings);
                        }
                        // Set before the callback, so onReportFinished receives STATE_REPORTED,
                        // which is 2.
                        state = STATE_REPORTED;
                        if (listener != null) {
                            try {
                                listener.onReportFinished(state);
                            } catch (Throwable th2) {
                                LogUtils.log(th2);
                            }
                        }
                    }
                });
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    public final void markStart(PerfKeys.PerfStageKeys keys) {
        if (PatchProxy.isSupport(new Object[]{keys}, this, quickRedirect, false, "61774a2b86f40d16c06ebf49c01be73f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{keys}, this, quickRedirect, false, "61774a2b86f40d16c06ebf49c01be73f");
            return;
        }
        // A tracker built with a null session name records nothing; markEnd, putTag and
        // recordStageTimes make the same check.
        if (sessionName == null) {
            return;
        }
        try {
            long start = System.currentTimeMillis();
            if (keys != null) {
                // First start wins: a second markStart for the same stage keeps the earlier time,
                // so the later call cannot shorten the cost.
                if (timings.containsKey(keys.startKey())) {
                    return;
                }
                // Stored as a Long, unlike the String values that markEnd writes.
                timings.put(keys.startKey(), start);
            }
        } catch (Throwable th) {
            LogUtils.log(th);
        }
    }

    public final void markEnd(PerfKeys.PerfStageKeys keys, boolean skipIfConflict) {
        if (PatchProxy.isSupport(new Object[]{keys, (byte) 1}, this, quickRedirect, false, "98abca48831b995085f2104a03c42bff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{keys, (byte) 1}, this, quickRedirect, false, "98abca48831b995085f2104a03c42bff");
            return;
        }
        if (sessionName == null) {
            return;
        }
        try {
            long end = System.currentTimeMillis();
            if (keys != null) {
                // An end or cost already present means the stage was closed, so the first end and
                // cost are kept.
                if (timings.containsKey(keys.endKey()) || timings.containsKey(keys.costKey())) {
                    return;
                }
                // E.g. start 1000 and end 1250 store end "1250" and cost "250"; with no start,
                // toLong gives 0 and the cost equals the end time.
                long start = toLong(timings.get(keys.startKey()));
                timings.put(keys.endKey(), String.valueOf(end));
                timings.put(keys.costKey(), String.valueOf(end - start));
            }
        } catch (Throwable th) {
            LogUtils.log(th);
        }
    }

    public final void putTag(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, quickRedirect, false, "49a838ef128473cc30bf437011e08b13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, quickRedirect, false, "49a838ef128473cc30bf437011e08b13");
            return;
        }
        if (sessionName == null) {
            return;
        }
        try {
            // A null or empty key or value is ignored, and an existing key keeps its first value.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || timings.containsKey(key)) {
                return;
            }
            timings.put(key, value);
        } catch (Throwable th) {
            LogUtils.log(th);
        }
    }

    /**
     * Shares rather than copies the other tracker's map, so recordStageTimes writes straight into
     * the other tracker's timings and its report; a null argument leaves finalTimings unchanged.
     */
    public final void copyTimingsFrom(PerfTracker anotherTracker) {
        if (anotherTracker != null) {
            this.finalTimings = anotherTracker.timings;
        }
    }

    private ConcurrentHashMap<String, Object> finalTimings;

    public final void recordStageTimes(PerfKeys.PerfStageKeys keys) {
        if (PatchProxy.isSupport(new Object[]{keys}, this, quickRedirect, false, "4096afb11ee09c41b050e201a0bb1c15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{keys}, this, quickRedirect, false, "4096afb11ee09c41b050e201a0bb1c15");
            return;
        }
        if (sessionName == null) {
            return;
        }
        try {
            // Needs copyTimingsFrom to have run first; otherwise nothing is written.
            if (null == finalTimings || keys == null) {
                return;
            }
            // Any of the three keys already in the target map skips the whole stage, so a value
            // copied earlier is not overwritten.
            if (finalTimings.containsKey(keys.startKey())
                    || finalTimings.containsKey(keys.endKey())
                    || finalTimings.containsKey(keys.costKey())
                    ) {
                return;
            }
            // Missing or unparsable values become 0, and all three are written as Longs: start
            // 1000, end "1250" and cost "250" become 1000, 1250 and 250.
            long start = toLong(timings.get(keys.startKey()));
            long cost = toLong(timings.get(keys.costKey()));
            long end = toLong(timings.get(keys.endKey()));

            finalTimings.put(keys.startKey(), start);
            finalTimings.put(keys.endKey(), end);
            finalTimings.put(keys.costKey(), cost);

        } catch (Throwable th) {
            LogUtils.log(th);
        }
    }

    /** Stores one timing value; an existing key keeps its first value. */
    public final void put(String key, String value) {
        // Ignores a null key or value and keeps the first value like putTag, but accepts empty
        // strings and skips the sessionName check.
        if (key != null && value != null) {
            timings.putIfAbsent(key, value);
        }
    }
}
