/*
 * Takes LocationService through one device fix and one cached answer. The test grants
 * fine-location permission, enables the GPS provider and sets the strategy, then asks for a fresh
 * fix. It simulates a GPS location and checks the fix is delivered, tagged with vendor "tc" and
 * kept as LocationManager2's last location. A second call must return that same object from the
 * cache, with no new device update. Last, the client's foreground flag is switched off, and the
 * location quality report written to the log must count the one success.
 */
package com.meituan.qcs.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.module.toolkit.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The location facade: a fresh fix from the device, then the cached one without waiting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationServiceTest {

    @Test
    public void locateGivesDeviceFixThenServesItFromCache() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        Magnet.init(app, e -> { });
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The strategy is set before locate, and the vendor checked below comes from it.
        LocationService.setStrategy(LocationService.STRATEGY_TENCENT, null);

        List<QcsLocation> fresh = new ArrayList<>();
        LocationService.locate(false, true, 5000L).subscribe(fresh::add);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(31.23);
        gps.setLongitude(121.47);
        gps.setAccuracy(8f);
        gps.setTime(5000L);
        shadowOf(system).simulateLocation(gps);
        // Runs the tasks queued on the main looper so the simulated fix reaches the subscriber
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fresh.size());
        assertEquals("tc", fresh.get(0).getVendor());
        assertEquals(31.23, fresh.get(0).getLatitude(), 1e-9);
        // The fix kept as last location is the same object that was delivered, not a copy.
        assertSame(fresh.get(0), LocationManager2.getInstance().getLastLocation());

        List<QcsLocation> cached = new ArrayList<>();
        // With the first argument true, the answer comes from the stored fix during subscribe, so
        // no looper idle or device fix is needed.
        LocationService.locate(true, false, 5000L).subscribe(cached::add);
        assertEquals(1, cached.size());
        assertSame(fresh.get(0), cached.get(0));
        assertFalse(LocationService.getLocationClient(app).isDestroyed());
        assertTrue(LocationService.getStrategy() == LocationService.STRATEGY_TENCENT);

        // the client's quality tracking reports when the app goes to the background
        com.meituan.qcs.android.location.client.ClientConfig.setForeground(true);
        // Going from foreground to background writes the quality report; successCount 1 is the
        // single device fix above.
        com.meituan.qcs.android.location.client.ClientConfig.setForeground(false);
        String report = null;
        // Keeps the last matching entry, so the newest report is the one checked.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            if (item.tag.endsWith("location_quality_info")) {
                report = item.msg;
            }
        }
        assertTrue(report, report != null && report.contains("\"successCount\":1") && report.contains("\"foreground\":0"));
    }
}
