/*
 * Runs the app's traffic monitor with a one-second record interval and a key filter. Collected
 * exchanges must be stored as records, then reported in a single log line with totals per key that
 * passed the filter. The report must also empty the store. A second test checks how the delay to
 * the next report comes from the stored last report time. Collection runs on a worker thread whose
 * waits use the test clock, so waitFor moves the main looper on while it polls.
 */
package com.meituan.qcs.android.perf.nettraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.android.perf.nettraffic.bean.NetworkRecord;
import com.meituan.qcs.android.perf.nettraffic.core.NetworkStorage;
import com.meituan.qcs.android.perf.nettraffic.core.TrafficMonitor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** The app's traffic monitor: collected exchanges are stored at each record and reported per key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkMonitorTest {

    /**
     * Polls for at most 5 real seconds. Each round idles 250 ms of test time, then sleeps 50 ms so
     * the worker thread can act. On timeout it returns quietly and leaves the failure to the
     * asserts.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // the collector thread's delays run on the test clock, so the clock is moved on
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    @Test
    public void collectedTrafficIsRecordedThenReportedThroughTheFilter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkStorage store = NetworkStorage.getInstance(app);
        MonitorConfig config = new MonitorConfig();
        config.setRecordInterval(1);
        // Only keys starting with "api/" pass, which keeps the image key out of the report.
        config.setFilter(record -> record.key.startsWith("api/"));
        NetworkMonitor monitor = new NetworkMonitor();
        monitor.start(app, config);

        // Four events give three stored records. The report counts only api/order, with 300 + 200
        // = 500.
        monitor.collect(new TrafficEvent("order", "api/order", "https://api.example/order", 300));
        monitor.collect(new TrafficEvent("order", "api/order", "https://api.example/order", 200));
        monitor.collect(new TrafficEvent("image", "img/avatar", "https://img.example/a.png", 999));
        monitor.collect(new TrafficEvent("", "api/nameless", "https://api.example/x", 5));
        waitFor(() -> store.getRecords().size() >= 3);
        List<NetworkRecord> stored = store.getRecords();
        assertEquals(3, stored.size());
        assertEquals("api/order", stored.get(0).key);

        // Shortening the report interval lets a report fire within the wait. Reporting empties the
        // store and sets a last report time.
        monitor.setReportInterval(100);
        waitFor(() -> store.getRecords().isEmpty() && store.getLastReportTime() > 0);
        assertTrue(store.getRecords().isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("carrier.qcs_perf.net_traffic");
        assertEquals(1, logs.size());
        // The message starts with "[report] ", followed by JSON whose "keys" object maps each key
        // to its total.
        JSONObject report = new JSONObject(logs.get(0).msg.substring("[report] ".length()));
        assertEquals(500, report.getJSONObject("keys").getLong("api/order"));
        assertEquals(1, report.getJSONObject("keys").length());
    }

    @Test
    public void firstReportKeepsTheCycleAcrossRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkStorage store = NetworkStorage.getInstance(app);
        // With a 3600-second report cycle, the delay is the rest of the cycle counted from the
        // stored last report time.
        TrafficMonitor monitor = new TrafficMonitor(app, record -> true, 600, 3600, null);
        long now = TimeProvider.currentTimeMillis() / 1000;
        // A report 1000 s ago gives 3600 − 1000 = 2600. A report 3590 s ago would leave 10 s, but
        // the result is 60. A future time or 0 gives a full 3600, and the 0 case also stores the
        // current time as the new start.
        store.setLastReportTime(now - 1000);
        assertEquals(2600, monitor.getReportDelaySec(), 1);
        store.setLastReportTime(now - 3590);
        assertEquals(60, monitor.getReportDelaySec());
        store.setLastReportTime(now + 500);
        assertEquals(3600, monitor.getReportDelaySec());
        store.setLastReportTime(0);
        assertEquals(3600, monitor.getReportDelaySec());
        assertTrue(store.getLastReportTime() >= now);
    }
}
