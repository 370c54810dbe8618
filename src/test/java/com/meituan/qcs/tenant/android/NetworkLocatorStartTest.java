/*
 * Prepares the app with the same start as the other locate tests: permissions, a connected wifi
 * network, a stored agreement and onCreate. The test gives the wifi manager two scan results and
 * places both access points in GearsServer. It then asks LocatorHolder to locate and waits for a
 * result north of 31 degrees latitude. Finally it checks where the fix falls between the two
 * points and that the last request to the server carried both scanned points.
 */
package com.meituan.qcs.tenant.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.meituan.android.common.locate.LocationResult;
import com.meituan.android.common.locate.locator.LocatorHolder;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.locate.GearsServer;

/**
 * The app's start hands the loaders a network locator whose positioning service is the host stand-in.
 * (Alone in its class: the location SDK's providers keep the first application they saw.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "appstart.isolated")
public class NetworkLocatorStartTest {
    private MApplication app;

    @Before
    public void start() {
        app = (MApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE");
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        com.meituan.qcs.r.module.toolkit.PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, () -> "");
    }

    private static void waitFor(BooleanSupplier done, java.util.function.Supplier<String> state) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(state.get(), done.getAsBoolean());
    }

    @Test
    public void aLocateTheLoadersAskForIsAnsweredByThePositioningService() throws Exception {
        // Two access points at -45 and -70 dBm, on 2412 and 2437 MHz.
        shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("a", "ab:00:00:00:00:01", "", -45, 2412),
                ShadowScanResult.newInstance("b", "ab:00:00:00:00:02", "", -70, 2437)));
        // GearsServer maps each BSSID to a coordinate; the second point lies 0.001 degrees further
        // in each axis.
        GearsServer.get().placeAccessPoint("ab:00:00:00:00:01", 31.2000, 121.5000);
        GearsServer.get().placeAccessPoint("ab:00:00:00:00:02", 31.2010, 121.5010);
        LocatorHolder.getInstance().startLocate(app, true);
        waitFor(() -> {
            LocationResult r = LocatorHolder.getLastResult();
            return r != null && r.location.getLatitude() > 31;
        }, () -> "received " + GearsServer.get().received() + " last " + (LocatorHolder.getLastResult() == null ? null : LocatorHolder.getLastResult().location) + " err " + LocatorHolder.getLastError());
        Location fix = LocatorHolder.getLastResult().location;
        // The points are at latitudes 31.2000 and 31.2010, so the allowed range [31.2000, 31.2005)
        // is the half nearer the -45 dBm point.
        assertTrue(fix.getLatitude() >= 31.2000 && fix.getLatitude() < 31.2005);
        // Reads the newest request the server received; its wifi_towers array must hold both
        // scanned points.
        assertEquals(2, GearsServer.get().received().get(GearsServer.get().received().size() - 1).getJSONArray("wifi_towers").length());
    }
}
