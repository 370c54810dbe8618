/*
 * Robolectric tests run the Gears locator against the local GearsServer, with an OkHttp client or
 * a Retrofit instance routed to it. setUp grants location and wifi permissions, fakes a wifi scan
 * of three access points, places two of them and a named place on the server, and clears the
 * request key, the server key and the Retrofit instance. start() builds and starts a locator whose
 * reporter appends every result to the two lists; awaitFix then polls those lists while pumping
 * the main looper. One test follows a posted fix into storage and then into a cache answer; the
 * other covers the plain-JSON retry after a key mismatch and reverse geocoding over Retrofit.
 */
package com.meituan.android.common.locate.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.meituan.android.common.locate.LocationReporter;
import com.meituan.android.common.locate.LocationResult;
import com.meituan.android.common.locate.provider.LocationProvider2;
import com.meituan.android.common.locate.remote.RetrofitProvider;
import com.meituan.android.common.locate.util.LocationUtils;
import com.sankuai.meituan.retrofit2.Retrofit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import standin.locate.GearsServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GearsLocatorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final GearsServer server = GearsServer.get();
    /**
     * Reports can come from worker threads as well as the main looper, so both lists are
     * synchronized; the listener appends to cached before fixes, so one report's flag and location
     * share an index.
     */
    private final List<Location> fixes = Collections.synchronizedList(new ArrayList<Location>());
    private final List<Boolean> cached = Collections.synchronizedList(new ArrayList<Boolean>());
    /**
     * Every request from this client goes through the server's interceptor, which is how
     * server.received() sees each JSON body.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(GearsServer.interceptor()).build();
    private GearsLocator locator;

    @Before
    public void setUp() {
        LocationProvider2.init(app);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE");
        shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("a", "aa:00:00:00:00:01", "", -40, 2412),
                ShadowScanResult.newInstance("b", "aa:00:00:00:00:02", "", -60, 2437),
                ShadowScanResult.newInstance("x", "00:00:00:00:00:00", "", -30, 2437)));
        // Only the first two BSSIDs get positions; the first test expects just two wifi_towers in
        // the request although the scan holds three results.
        server.placeAccessPoint("aa:00:00:00:00:01", 39.9000, 116.4000);
        server.placeAccessPoint("aa:00:00:00:00:02", 39.9010, 116.4010);
        server.placePlace("Station", 39.9002, 116.4003);
        // These statics outlive a test, and the second test sets both keys and a Retrofit, so each
        // test starts from the plain OkHttp path.
        LocationUtils.requestKey = null;
        server.key = null;
        RetrofitProvider.setRetrofit(null);
    }

    @After
    public void tearDown() {
        // The holder is cleared so a later test cannot reach this test's stopped locator through
        // LocatorHolder.
        LocatorHolder.setLocator(null);
        if (locator != null) {
            locator.stop();
        }
    }

    private GearsLocator start() {
        // The 7 comes back as the "source" field of the request body, which the first test checks.
        locator = new GearsLocator(app, client, 7, 0);
        LocationReporter reporter = new LocationReporter();
        // List.add returns true, so the && always reaches the second add and both lists grow by
        // one per report.
        reporter.addListener(r -> cached.add(r.fromCache) && fixes.add(r.location), false, true);
        locator.setReporter(reporter);
        assertEquals(1, locator.start());
        return locator;
    }

    /** Waits for a reported fix with coordinates. */
    private Location awaitFix(int after) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about 4 s; only entries from index after onward count, so
        // earlier reports are ignored.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (fixes) {
                for (int k = after; k < fixes.size(); k++) {
                    if (LocationUtils.isValidLatLon(fixes.get(k))) {
                        return fixes.get(k);
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no fix; reported " + fixes.size());
    }

    @Test
    public void wifiScanGivesAServerFixThatIsCachedAndStored() throws Exception {
        start();
        Location fix = awaitFix(0);
        // weighted towards the stronger access point (-40 dBm at 39.9000)
        assertTrue(fix.getLatitude() > 39.9000 && fix.getLatitude() < 39.9005);
        assertEquals("post", fix.getExtras().getString("from"));
        assertEquals("Station", fix.getExtras().getString("poi"));
        JSONObject sent = server.received().get(server.received().size() - 1);
        assertEquals(2, sent.getJSONArray("wifi_towers").length());
        assertEquals(7, sent.getInt("source"));
        // LocationPostTask stores the fix off the main thread
        for (int i = 0; i < 100 && !app.getSharedPreferences("locate_store", 0).contains("lat"); i++) Thread.sleep(20);
        assertEquals(fix.getLatitude(), Double.parseDouble(app.getSharedPreferences("locate_store", 0).getString("lat", "0")), 1e-9);
        assertEquals(fix.getLatitude(), fix.getExtras().getDouble("gpslat"), 1e-9);

        // a locate the loaders start is answered, for the same radio environment, from the cache
        int requests = server.received().size();
        int seen = fixes.size();
        Thread.sleep(200);
        // startLocate goes through the holder, so it has to hold this started locator for the
        // cache to be used.
        LocatorHolder.setLocator(locator);
        LocatorHolder.getInstance().startLocate(app, true);
        Location again = awaitFix(seen);
        assertEquals("cache", again.getExtras().getString("from"));
        // The flag at the same index as the fix tells whether the reporter marked it as coming
        // from cache.
        assertTrue(cached.get(fixes.indexOf(again)));
        assertEquals(requests, server.received().size());
        assertEquals(fix.getLatitude(), again.getLatitude(), 1e-9);
    }

    @Test
    public void unreadableEncryptedBodyIsRetriedPlainAndRetrofitIsPreferred() throws Exception {
        // The keys differ, so the server cannot read the encrypted body.
        LocationUtils.requestKey = "0123456789abcdef".getBytes();
        server.key = "fedcba9876543210".getBytes();
        start();
        // the server answers 400 to the body it cannot decrypt; the locator retries in plain JSON
        Location fix = awaitFix(0);
        assertEquals(39.9, fix.getLatitude(), 0.001);
        // the unreadable reply also gave its fallback (code 4); the two threads may report in either order
        boolean fallback = false;
        // Both reports may arrive in either order, so the fallback is searched for up to 200 × 20
        // ms after the fix shows up.
        for (int i = 0; i < 200 && !fallback; i++) {   // so it may still be on its way when the fix is seen
            if (i > 0) Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (fixes) {
                for (Location l : fixes) fallback |= ((com.meituan.android.common.locate.MtLocation) l).locateType == 4;
            }
        }
        assertTrue(fallback);
        // The first locator is stopped before the second part builds its own.
        locator.stop();

        // with matching keys the encrypted body is read; Retrofit carries it when it is set
        server.key = LocationUtils.requestKey;
        RetrofitProvider.setRetrofit(new Retrofit.Builder().baseUrl("https://locate.example/")
                .callFactory(GearsServer.callFactory()).build());
        int before = server.received().size();
        Location p = new Location("gps");
        p.setLatitude(39.9011);
        p.setLongitude(116.4011);
        // No OkHttp client is passed, so the api asserted next can only come from the Retrofit set
        // just above.
        GearsLocator other = new GearsLocator(app, null, 3, 0);
        assertNotNull(other.api);
        // requestRegeo fills p's extras before it returns, since the poi is read straight
        // afterwards.
        other.requestRegeo(p);
        assertEquals("Station", p.getExtras().getString("poi"));
        assertEquals(before + 1, server.received().size());
        // A reverse geocoding request carries no wifi towers.
        assertFalse(server.received().get(before).has("wifi_towers"));
    }
}
