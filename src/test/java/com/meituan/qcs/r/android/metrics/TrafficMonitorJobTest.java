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

/** Job 20: a day's traffic over the limit clears the app's cache, once a day. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class TrafficMonitorJobTest {

    @Test
    public void overTheDailyLimitTheCacheIsClearedOnceADay() throws Exception {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        Robolectric.buildActivity(Activity.class).setup();   // the app in front (in the background an on-duty driver is left alone)
        TrafficMonitorManager monitor = TrafficMonitorManager.getInstance();

        File cached = new File(app.getCacheDir(), "big.bin");
        assertTrue(cached.createNewFile());
        TrafficMonitorManager.runTrafficCheck(monitor);   // first check of the day, under the limit
        assertTrue(cached.exists());

        PreferenceStore.getDefault().putLong(TrafficMonitorManager.todayTotalRxKey, 1537L * 1024 * 1024);
        TrafficMonitorManager.runTrafficCheck(monitor);
        assertFalse("cache cleared", cached.exists());

        // once a day: a later check of the same day leaves new files alone
        assertTrue(cached.createNewFile());
        TrafficMonitorManager.runTrafficCheck(monitor);
        assertTrue(cached.exists());
    }
}
