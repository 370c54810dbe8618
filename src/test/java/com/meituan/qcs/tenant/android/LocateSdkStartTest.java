/*
 * Prepares an app with location and wifi permissions, a connected wifi network and a stored
 * agreement, then runs onCreate so the agreed start brings up the location side. Each test then
 * checks one path. The first covers storage settings and a task on the HandlerHolder looper. The
 * second writes a locate log line, waits until it is stored in a file and uploaded to GearsServer.
 * The third feeds a fix through a LocationLoader and expects exactly one first-locate report in
 * BabelLogger. Work here finishes on other threads, so waitFor alternates main-looper idling with
 * real sleeps.
 */
package com.meituan.qcs.tenant.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.meituan.android.cipstorage.CipRuntime;
import com.meituan.android.cipstorage.CipStorageConfig;
import com.meituan.android.common.locate.log.LogUploader;
import com.meituan.android.common.locate.util.HandlerHolder;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import standin.locate.GearsServer;

/** The app's start brings up the location side's SDKs: storage, log upload, start-up tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "appstart.isolated")
public class LocateSdkStartTest {
    private MApplication app;

    @Before
    public void start() {
        app = (MApplication) RuntimeEnvironment.getApplication();
        // Granted before onCreate so that permission checks during the start pass.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE");
        // A connected wifi network is installed as the active network before the start.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        com.meituan.qcs.r.module.toolkit.PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
    }

    /**
     * Same as the two-argument overload, with an empty failure message.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, () -> "");
    }

    /**
     * Up to 750 rounds of idling and 20 ms sleeps, about 15 s. If the condition never holds, the
     * final assertTrue fails with the text from state.
     */
    private static void waitFor(BooleanSupplier done, java.util.function.Supplier<String> state) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(state.get(), done.getAsBoolean());
    }

    @Test
    public void storageIsEnabledOnTheAppContextAndTheBeaconTaskRunsAtItsStage() {
        assertTrue(CipStorageConfig.isEnabled());
        // assertSame: the storage runtime keeps the very Application instance, not some other
        // context.
        assertSame(app, CipRuntime.context);
        // the stage-4 task ran through the anchored start-up task (an unmet anchor would have thrown)
        shadowOf(HandlerHolder.getInstance().getLooper()).idle();
        // The task is only seen as posted after the HandlerHolder looper has been idled, not the
        // main looper alone.
        assertTrue(com.meituan.android.common.locate.task.LocateAuroraTask.isPosted());
    }

    @Test
    public void locateLogLinesAreStoredAndUploadedToTheLogService() throws Exception {
        assertNotNull(LogUploader.getInstance());
        // The count is taken first because the start may already have sent lines. The new entry is
        // then read at index before.
        int before = GearsServer.get().logs().size();
        LogUploader.writeLog("Applist", "from-app-start");
        // The store number 2 is passed to upload below as well, so the write check and the upload
        // refer to the same store.
        java.io.File dir = com.meituan.android.common.locate.log.model.LogModelHelper.dirFor(app, 2);
        // the app's own locator may log into the same store
        waitFor(() -> {
            java.io.File[] files = dir.listFiles();
            try {
                // Waits for exactly one file that holds the text, since the line is written
                // asynchronously.
                return files != null && files.length == 1
                        && new String(java.nio.file.Files.readAllBytes(files[0].toPath())).contains("from-app-start");
            } catch (java.io.IOException e) {
                // A failed read counts as not done yet, so polling goes on.
                return false;
            }
        });
        LogUploader.upload(2);
        waitFor(() -> GearsServer.get().logs().size() > before);
        String sent = GearsServer.get().logs().get(before);
        // The uploaded entry starts with the store number and a colon, and holds the tag and the
        // text tab-separated and ended by a newline.
        assertTrue(sent, sent.startsWith("2:") && sent.contains("\tApplist\tfrom-app-start\n"));
    }

    @Test
    public void aLoadersFirstLocateTimingsAreReportedThroughBabel() throws Exception {
        // Coarse location permission is added for this test only.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        shadowOf((android.location.LocationManager) app.getSystemService(android.location.LocationManager.class)).setLocationEnabled(true);
        com.meituan.android.common.locate.LocationReporter reporter = new com.meituan.android.common.locate.LocationReporter();
        com.meituan.android.common.locate.loader.LocationLoader loader = new com.meituan.android.common.locate.loader.LocationLoader(
                app, reporter, new com.meituan.android.common.locate.loader.strategy.CacheStrategy("biz", 60_000));
        loader.registerListener(1, (l, data) -> { });
        loader.startLoading();
        // Waits until the loader has registered with the reporter, so the fix injected below
        // reaches a listener.
        waitFor(() -> reporter.listenerCount() > 0);
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        // Injects the fix straight into the reporter, stamped with the current elapsed-realtime
        // clock.
        reporter.onLocation(new com.meituan.android.common.locate.LocationResult(fix, false, 0, android.os.SystemClock.elapsedRealtime()));
        String cost = com.meituan.android.common.locate.platform.babel.PerfKeys.FirstLocatePerfKeys.MAIN_LOAD_STAGE.costKey();
        // Counts BabelLogger entries tagged locator_first_locate whose optional map holds the
        // main-load-stage cost key.
        java.util.function.LongSupplier reports = () -> com.meituan.android.common.babel.BabelLogger.logs().stream()
                .filter(log -> "locator_first_locate".equals(log.tag) && log.optional.containsKey(cost)).count();
        waitFor(() -> reports.getAsLong() > 0);
        // the session is reported once: a second request is ignored
        com.meituan.android.common.locate.platform.babel.BabelTracker.getInstance().report("locator_first_locate");
        // The count is still 1 after a direct second report for the same tag.
        assertEquals(1, reports.getAsLong());
    }
}
