package com.meituan.android.common.locate.platform.babel;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Timing records of the location SDK, one PerfTracker per session tag (e.g. "locator_first_locate").
 * report(tag) sends a session's timings once, on the tracker's own thread.
 */
public final class BabelTracker {
    private static final BabelTracker INSTANCE = new BabelTracker();
    private final Map<String, PerfTracker> records = new HashMap<>();
    private Handler handler;

    /** Something that can be asked to report its timings. */
    public interface Listener {
        void requestReport(Callback callback);
    }

    /** Told the final state of a report (see PerfTracker). */
    public interface Callback {
        void onReportFinished(int state);
    }

    public static BabelTracker getInstance() {
        return INSTANCE;
    }

    public synchronized PerfTracker getRecord(String tag) {
        PerfTracker tracker = records.get(tag);
        if (tracker == null) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("locate-babel");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            tracker = new PerfTracker(handler, tag);
            records.put(tag, tracker);
        }
        return tracker;
    }

    /** Asks the session's tracker to report its timings once. */
    public void report(String tag) {
        getRecord(tag).requestReport(null);
    }
}
