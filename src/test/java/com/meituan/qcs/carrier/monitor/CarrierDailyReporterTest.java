/*
 * Checks that CarrierDailyReporter, once a Horn config push enables it, adds each listed counter's
 * value to a stored total kept under the counter's name, with its day under "<name>_date". When
 * that stored day is no longer today, the reporter logs the finished day's total and starts the
 * stored total again. register and init must run before the first push, because an enabling push
 * reports at once. Counters left out of the config's "counters" list are never stored.
 */
package com.meituan.qcs.carrier.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.carrier.TimeSource;
import com.meituan.qcs.r.module.toolkit.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Daily counter totals: folded into today's stored total, and logged for the old day when the day changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarrierDailyReporterTest {

    /**
     * Only the name varies between instances, so two registered counters differ by name alone;
     * setEnabled does nothing, so turning the reporter on or off leaves the counts untouched.
     */
    static final class Counter extends CarrierCounter {
        private final String name;

        Counter(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setEnabled(boolean enabled) {
        }
    }

    @Test
    public void foldsTodayAndLogsFinishedDay() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext.context is set before init so the reporter has a context for its storage.
        AppContext.context = app;
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        CarrierDailyReporter reporter = CarrierDailyReporter.getInstance();
        Counter orders = new Counter("orders");
        Counter hidden = new Counter("hidden");
        reporter.register(orders);
        reporter.register(hidden);
        reporter.init(app);
        orders.add(5);
        hidden.add(7);

        Horn.push(CrashReport.HORN_TYPE, "{\"enabled\":true,\"counters\":[\"orders\"]}");   // starts: reports at once
        // The 5 comes from orders.add(5); "hidden" keeps its 0 default because the config names
        // only "orders".
        assertEquals(5L, TimeSource.get("orders", 0L));
        assertEquals(today, TimeSource.get("orders_date", ""));
        assertEquals(0L, TimeSource.get("hidden", 0L));

        TimeSource.put("orders_date", "20200101");   // the stored total now belongs to a past day
        orders.add(3);
        Horn.push(CrashReport.HORN_TYPE, "{\"enabled\":true,\"counters\":[\"orders\"]}");   // running: reports now
        // The stored 5 plus the 3 added makes 8, which is logged under the old day 20200101; the
        // total stored for today then starts at 0.
        assertEquals(0L, TimeSource.get("orders", 0L));
        assertEquals(today, TimeSource.get("orders_date", ""));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("\"orders\":8") && item.msg.contains("\"dailyDate\":\"20200101\"")) {
                logged = true;
            }
        }
        assertTrue(logged);

        Horn.push(CrashReport.HORN_TYPE, "{\"enabled\":false}");   // stops the schedule
        orders.add(2);
        Horn.push(CrashReport.HORN_TYPE, "{\"enabled\":false}");
        // With the schedule stopped, the 2 added are not folded in, even after a second push.
        assertEquals(0L, TimeSource.get("orders", 0L));
    }
}
