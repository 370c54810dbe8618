package com.meituan.qcs.r.android.metrics;

import android.app.Activity;

import com.meituan.qcs.r.android.metrics.trafificstrategy.TrafficMonitorManager;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A day's traffic over the limit clears the app's cache, once a day. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "traffic.isolated")
public class TrafficMonitorJobTest {

    @Test
    public void overTheDailyLimitTheCacheIsClearedOnceADay() throws Exception {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        // the app in front and nobody on duty (in the background an on-duty driver is left alone)
        com.meituan.qcs.driver.user.DriverManager.getInstance().reset();
        Robolectric.buildActivity(Activity.class).setup();
        TrafficMonitorManager monitor = TrafficMonitorManager.getInstance();

        File cached = new File(app.getCacheDir(), "big.bin");
        assertTrue(cached.createNewFile());
        TrafficMonitorManager.runTrafficCheck(monitor);   // first check of the day, under the limit
        assertTrue(cached.exists());
        // the store writes the new day's date, zeroed totals and cleared mark in the background, each on its own thread
        for (int i = 0; i < 200 && (PreferenceStore.getDefault().getLong(TrafficMonitorManager.todayTotalRxKey, -1L) < 0
                || !PreferenceStore.getDefault().contains("key_last_collect_time") || !PreferenceStore.getDefault().contains("key_is_triggered")); i++) Thread.sleep(10);

        PreferenceStore.getDefault().commitLong(TrafficMonitorManager.todayTotalRxKey, 1537L * 1024 * 1024);
        // over the limit mid-trip (passenger on board): the driver is only told; files and app stay
        com.meituan.qcs.r.module.order.going.GoingOrderManager orders = com.meituan.qcs.r.module.order.going.GoingOrderManager.getInstance();
        com.meituan.qcs.r.module.order.going.OrderType onGoing = com.meituan.qcs.r.module.order.going.OrderType.TYPE_ON_GOING;
        orders.createOrder("trip-1", onGoing);
        orders.updateOrderStatus("trip-1", com.meituan.qcs.r.module.bean.order.OrderStatus.SENDING.getValue(), onGoing);
        TrafficMonitorManager.runTrafficCheck(monitor);
        assertTrue("kept during the trip", cached.exists());
        orders.removeOrder("trip-1", onGoing);
        TrafficMonitorManager.runTrafficCheck(monitor);
        assertFalse("cache cleared", cached.exists());
        // the store writes the day's mark in the background
        for (int i = 0; i < 200 && !PreferenceStore.getDefault().getBoolean("key_is_triggered", false); i++) Thread.sleep(10);

        // once a day: a later check of the same day leaves new files alone
        File later = new File(app.getCacheDir(), "later.bin");
        assertTrue(later.createNewFile());
        TrafficMonitorManager.runTrafficCheck(monitor);
        assertTrue(later.exists());
    }
}
