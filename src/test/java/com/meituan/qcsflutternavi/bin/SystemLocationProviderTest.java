package com.meituan.qcsflutternavi.bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.gpsprovider.NaviLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** System GPS fixes for navigation: shifted to the local map datum inside China, unchanged outside. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemLocationProviderTest {

    private static Location gps(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void fixesAreShiftedInsideChinaOnly() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<NaviLocation> got = new ArrayList<>();
        SystemLocationProvider provider = new SystemLocationProvider(app);
        provider.setListener(new NaviLocationListener() {
            @Override
            public void onLocationChanged(NaviLocation location, int error, String reason) {
                got.add(location);
            }

            @Override
            public void onStatusChanged(String p, int status, String description) {
            }
        });
        provider.startLocating();

        shadowOf(system).simulateLocation(gps(39.9042, 116.4074));   // Beijing
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        double dLat = got.get(0).getLatitude() - 39.9042;
        double dLng = got.get(0).getLongitude() - 116.4074;
        assertTrue("lat shift " + dLat, dLat > 0.0005 && dLat < 0.003);
        assertTrue("lng shift " + dLng, dLng > 0.004 && dLng < 0.008);
        assertEquals(1, got.get(0).sourceType);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));   // past the 1 s update interval
        shadowOf(system).simulateLocation(gps(48.8566, 2.3522));   // Paris: no shift
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.8566, got.get(1).getLatitude(), 1e-9);
        assertEquals(2.3522, got.get(1).getLongitude(), 1e-9);
        assertEquals(48.8566, provider.getLastNaviLocation().getLatitude(), 1e-9);

        provider.stopLocating();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shadowOf(system).simulateLocation(gps(31.2304, 121.4737));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }
}
