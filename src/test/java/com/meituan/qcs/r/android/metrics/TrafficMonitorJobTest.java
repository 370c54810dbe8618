package com.meituan.qcs.r.android.metrics;

import android.app.Activity;
import android.app.Dialog;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 20: a day's traffic over the limit clears the app's cache and asks the driver to restart. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class TrafficMonitorJobTest {

    @Test
    public void overTheDailyLimitTheCacheGoesAndARestartDialogShows() throws Exception {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TrafficMonitorManager monitor = TrafficMonitorManager.getInstance();

        TrafficMonitorManager.runTrafficCheck(monitor);   // first check of the day, under the limit
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());

        File cached = new File(app.getCacheDir(), "big.bin");
        assertTrue(cached.createNewFile());
        PreferenceStore.getDefault().putLong(TrafficMonitorManager.todayTotalRxKey, 1537L * 1024 * 1024);
        TrafficMonitorManager.runTrafficCheck(monitor);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("restart dialog on the screen in front", dialog != null && dialog.isShowing());
        assertFalse("cache cleared", cached.exists());
        assertFalse(screen.isFinishing());
    }
}
