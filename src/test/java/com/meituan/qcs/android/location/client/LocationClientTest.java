/*
 * Drives the location client built the way the app builds it. A single vendor provider behind a
 * switching provider feeds device fixes through the global last-location interceptor and a quality
 * tracker to the caller. Robolectric shadows grant permissions, enable GPS and inject fixes. The
 * main looper is idled so that posted deliveries and timeouts run. One test feeds fixes straight
 * to the tracker to show how it sorts them into success, duplicate, error, inaccurate and invalid
 * buckets.
 */
package com.meituan.qcs.android.location.client;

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

import com.meituan.qcs.android.location.interceptor.quality.LocationQualityTracker;
import com.meituan.qcs.android.location.interceptor.quality.QualityStats;
import com.meituan.qcs.android.location.switchh.SwitchLocationProvider;
import com.meituan.qcs.android.location.tencent.TencentLocationProvider;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.toolkit.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The location client: device fix -> vendor provider -> interceptors -> caller, and fix quality counting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationClientTest {
    private Application app;
    private LocationManager system;
    private LocationClient client;
    private LocationQualityTracker tracker;
    /**
     * Holds every fix handed to the caller, in arrival order. JUnit makes a new instance for each
     * test, so each test starts with this list empty.
     */
    private final List<QcsLocation> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static application context is set first, before the tracker and the providers are
        // created.
        AppContext.context = app;
        // The shadow location manager gets both location permissions and an enabled GPS provider,
        // the state in which the tests feed it fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // built the way LocationService.createProvider builds the app's client
        client = new LocationClient();
        client.addInterceptor(LocationManager2.getInstance());
        // The tracker is registered on the client through addClient. The success and error counts
        // asserted later show that fixes delivered by the client also reach the tracker.
        tracker = new LocationQualityTracker(app);
        tracker.addClient(client);
        SwitchLocationProvider provider = new SwitchLocationProvider();
        TencentLocationProvider tencent = new TencentLocationProvider(app);
        provider.addProvider(tencent);
        // The one added provider becomes the main source through its own source type, so the
        // switch has a single vendor to use.
        provider.setMainSource(tencent.getSourceType());
        client.setLocationProvider(provider);
    }

    /**
     * Builds a GPS-provider device fix in the shape the shadow manager delivers, with accuracy in
     * metres and a plain millisecond time.
     */
    private static Location gps(double lat, double lng, float accuracy, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        l.setTime(time);
        return l;
    }

    /**
     * This request skips the cache and waits at most 5000 ms, so only a newly simulated fix or the
     * timeout can answer it.
     */
    private LocationRequest2 fresh() {
        return new LocationRequest2.LocationRequestBuilder().setUseCache(false).setTimeout(5000L).build();
    }

    @Test
    public void deviceFixReachesCallerThroughInterceptors() {
        // The fix is simulated after the request, so the provider is already listening when it
        // arrives. Idling the main looper then runs the posted delivery.
        client.requestLocation(results::add, fresh());
        shadowOf(system).simulateLocation(gps(39.9, 116.4, 10f, 1000L));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        QcsLocation fix = results.get(0);
        // The vendor tag is the provider's, not something carried on the device fix.
        assertEquals("tc", fix.getVendor());
        assertEquals(39.9, fix.getLatitude(), 1e-9);
        assertTrue(fix.isUsable());
        // The interceptor keeps the very object given to the caller as its last location.
        assertSame(fix, LocationManager2.getInstance().getLastLocation());
        assertEquals(1, tracker.getStats().getSuccessCount());

        // a later request may take the cached fix at once
        client.requestLocation(results::add, new LocationRequest2.LocationRequestBuilder().setUseCache(true).build());
        // The second result is there without any looper idling, so a cache hit is answered inside
        // requestLocation itself.
        assertEquals(2, results.size());
        assertEquals(39.9, results.get(1).getLatitude(), 1e-9);
    }

    @Test
    public void unansweredRequestTimesOutWithUnusableFix() {
        QcsLocation before = LocationManager2.getInstance().getLastLocation();
        client.requestLocation(results::add, fresh());
        // Six seconds of idling pass the 5000 ms timeout. No fix is simulated, so the timeout
        // alone answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(1, results.size());
        assertEquals(LocationClient.ERROR_TIMEOUT, results.get(0).getErrorNo());
        assertFalse(results.get(0).isUsable());
        // A timed-out result leaves the interceptor's last location as it was, and the tracker
        // counts it as an error.
        assertSame(before, LocationManager2.getInstance().getLastLocation());
        assertEquals(1, tracker.getStats().getErrorCount());
    }

    @Test
    public void qualityBucketsFollowDuplicateErrorAccuracyValidityOrder() {
        // Six fixes go in. Only this one and the other-vendor fix succeed, so the success ratio is
        // 2 / 6.
        QcsLocation ok = QcsLocationOf("tc", 30.0, 120.0, 20f, 1000L);
        tracker.process(ok, null);
        // It has the same vendor and time as the first fix, so it counts as repeated even though
        // its coordinates match.
        tracker.process(QcsLocationOf("tc", 30.0, 120.0, 20f, 1000L), null);   // same time: duplicate
        QcsLocation err = QcsLocationOf("tc", 30.0, 120.0, 500f, 2000L);
        err.setErrorNo(7);
        tracker.process(err, null);                                             // error wins over accuracy
        tracker.process(QcsLocationOf("tc", 30.0, 120.0, 151f, 3000L), null);  // inaccurate
        tracker.process(QcsLocationOf("tc", 95.0, 120.0, 5f, 4000L), null);    // invalid latitude
        tracker.process(QcsLocationOf("gd", 30.0, 120.0, 5f, 1000L), null);    // other vendor, same time: accepted

        QualityStats stats = tracker.getStats();
        assertEquals(6, stats.getTotalCount());
        assertEquals(2, stats.getSuccessCount());
        assertEquals(1, stats.getRepeatCount());
        assertEquals(1, stats.getErrorCount());
        assertEquals(1, stats.getInaccurateCount());
        assertEquals(1, stats.getInvalidCount());
        // The ratio is successes over the total. After the reset, the one duplicate gives 0 / 1 =
        // 0.
        assertEquals(2.0 / 6, stats.getRatio(), 1e-9);

        // resetStats zeroes the counters but keeps the per-vendor memory of times, as the
        // duplicate that follows shows.
        tracker.resetStats();
        tracker.process(QcsLocationOf("tc", 30.0, 120.0, 20f, 1000L), null);  // still a duplicate after reset
        assertEquals(1, tracker.getStats().getRepeatCount());
        assertEquals(0.0, tracker.getStats().getRatio(), 1e-9);
    }

    /**
     * Builds a vendor-tagged fix directly, bypassing the provider chain, so it can be fed to
     * process() without a request.
     */
    private static QcsLocation QcsLocationOf(String vendor, double lat, double lng, float acc, long time) {
        QcsLocation q = new QcsLocation(LocationManager.GPS_PROVIDER);
        q.setVendor(vendor);
        q.setLatitude(lat);
        q.setLongitude(lng);
        q.setAccuracy(acc);
        q.setTime(time);
        return q;
    }

    @Test
    public void aStoppedVendorProviderTakesNoMoreDeviceFixes() {
        // This is a separate provider instance, not the one wired into the client. It is stopped
        // before the fix arrives, so its last location stays null.
        TencentLocationProvider tencent = new TencentLocationProvider(app);
        tencent.stop();
        shadowOf(system).simulateLocation(gps(39.9, 116.4, 10f, 1000L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, tencent.getLastLocation());
    }
}
