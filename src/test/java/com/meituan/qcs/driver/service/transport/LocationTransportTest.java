/*
 * Tests the HTTP and long-link location upload channels against LocalBackend handlers that record
 * each posted body by path. setUp gives the app a connected Wi-Fi network, a driver with id 7001
 * and the shared remote config. tearDown restores the config fields the tests change, puts back
 * the plain handlers and destroys the driver session, because these singletons outlive each test.
 * Upload tasks are either run directly on the test thread or awaited through posted, and the tests
 * then check batch contents, intervals, switches and that failed batches return to the buffer.
 */
package com.meituan.qcs.driver.service.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.driver.user.DriverService;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.service.OnRoadService;
import com.meituan.qcs.r.user.bean.MtInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.backend.LocalBackend;

/** The HTTP and long-link location upload channels: batching, intervals, switches and retries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationTransportTest {

    /**
     * Holds the latest body for each path. It is concurrent because uploads started by the service
     * write to it while the test thread reads.
     */
    private final Map<String, JsonObject> posted = new ConcurrentHashMap<>();
    private RemoteConfig config;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        Magnet.init(app, e -> { });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DriverService driver = DriverManager.getInstance().getDriver();
        driver.updateMtInfo(new MtInfo("mt7", "tok", "c1"));
        driver.setDriverId("7001");
        config = ConfigManager.getInstance().getConfig();
        // Both paths share one recorder. A body sent as JSON is kept as it is; otherwise the
        // "locations" form parameter is parsed as JSON.
        for (String path : new String[]{"location/uploadLocation", "v1/ws/location"}) {
            LocalBackend.getInstance().register(path, call -> {
                posted.put(call.path, call.json != null ? call.json.getAsJsonObject()
                        : JsonParser.parseString(call.param("locations")).getAsJsonObject());
                // After recording, the call is passed on so the reply is the same one the normal
                // handler gives.
                return LocalBackend.uploadLocation(call);
            });
        }
    }

    @After
    public void tearDown() {
        // Puts back the values the tests change: the HTTP channel switch on, and the off-work
        // interval at 5 minutes, which is the 300000 ms checked below.
        ConfigManager.getInstance().getConfig().enableRApiChannel = true;
        ConfigManager.getInstance().getConfig().workOffLocUploadMin = 5;
        LocalBackend.getInstance().register("location/uploadLocation", LocalBackend::uploadLocation);
        LocalBackend.getInstance().register("v1/ws/location", LocalBackend::uploadLocation);
        // Clears the driver id and work status, as DriverManagerTest shows, so the next test
        // starts off work.
        DriverManager.getInstance().getDriver().destroy();
    }

    /**
     * A GPS fix with 5 m accuracy, stamped with the given time in milliseconds.
     */
    private static QcsLocation fix(double lat, double lng, long time) {
        QcsLocation l = new QcsLocation(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(time);
        return l;
    }

    @Test
    public void onRoadServiceUploadsCurrentPositionOnBothChannels() throws Exception {
        // Makes this fix the current position that the service uploads.
        LocationManager2.getInstance().process(fix(31.2, 121.4, 1000L), new LocationOptions.Builder().build());
        OnRoadService service = Robolectric.buildService(OnRoadService.class).create().get();
        long end = System.currentTimeMillis() + 8000;
        // Waits up to 8 s, checking every 100 ms, until both paths have received a post.
        while (posted.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // Stops the service so its scheduled uploads end with the test.
        service.onDestroy();

        JsonObject http = posted.get("location/uploadLocation");
        // The HTTP body sends the driver id as rid.
        assertEquals("7001", http.get("rid").getAsString());
        assertEquals(1, http.getAsJsonArray("locations").size());
        assertEquals(31.2, http.getAsJsonArray("locations").get(0).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
        JsonObject ws = posted.get("v1/ws/location");
        // The long-link body names the array "location", not "locations", and carries
        // offlineStatus.
        assertEquals(1, ws.getAsJsonArray("location").size());
        assertEquals(121.4, ws.getAsJsonArray("location").get(0).getAsJsonObject().get("longitude").getAsDouble(), 1e-9);
        assertEquals(1, ws.get("offlineStatus").getAsInt());
    }

    @Test
    public void intervalsAndSwitchesFollowTheConfig() {
        HttpLocationTransport http = new HttpLocationTransport();
        WebSocketLocationTransport ws = new WebSocketLocationTransport();
        // On work the interval is 9000 ms. Off work it is workOffLocUploadMin minutes, which is 5
        // by default, so 5 × 60000 = 300000 ms.
        assertEquals(9000L, http.getUploadInterval(true));
        assertEquals(5 * 60_000L, http.getUploadInterval(false));
        config.workOffLocUploadMin = 2;
        // With workOffLocUploadMin at 2, both channels give 2 × 60000 = 120000 ms.
        assertEquals(120_000L, http.getUploadInterval(false));
        assertEquals(120_000L, ws.getUploadInterval(false));
        config.workOffLocUploadMin = 0;
        // A value of 0 is not used as given; the interval falls back to 300000 ms.
        assertEquals(300_000L, http.getUploadInterval(false));
        assertEquals(9000L, ws.getUploadInterval(true));
        // Once the driver is on work, the 9000 ms interval applies even when false is passed.
        DriverManager.getInstance().getDriver().turnWorkOn();
        assertEquals(9000L, http.getUploadInterval(false));

        // The switch turns off only the HTTP channel; the long-link channel stays enabled.
        config.enableRApiChannel = false;
        assertFalse(http.isEnabled());
        assertTrue(ws.isEnabled());
        http.addLocation(fix(30, 120, 1L), null);
        // A disabled channel drops any fix it is given, so its buffer stays empty.
        assertEquals(0, AbstractLocationTransport.getBuffer(http).size());
        http.scheduleUpload(true);
        // Scheduling on a disabled channel keeps no future.
        assertNull(http.uploadFuture);
    }

    @Test
    public void batchesOfTwentyAndFailedBatchesGoBack() {
        HttpLocationTransport http = new HttpLocationTransport();
        // 45 fixes, and each even index also carries a navigation fix, 23 in all. In batches of 20
        // this gives 20, 20 and 5. The last batch covers indexes 40 to 44, so it has 3 navigation
        // fixes: 40, 42 and 44.
        for (int i = 0; i < 45; i++) {
            http.addLocation(fix(30, 120 + i * 0.001, 1000L + i), i % 2 == 0 ? fix(30, 120, 1L) : null);
        }
        // Runs the task on the test thread, so it has finished when the check below runs, and one
        // run empties the whole buffer.
        http.new UploadTask().run();
        assertEquals(0, AbstractLocationTransport.getBuffer(http).size());
        JsonObject last = posted.get("location/uploadLocation");
        assertEquals(5, last.getAsJsonArray("locations").size());
        assertEquals(3, last.getAsJsonArray("naviLocations").size());

        // From here on, every HTTP upload fails with status 500.
        LocalBackend.getInstance().register("location/uploadLocation", call -> {
            throw new LocalBackend.Failure(500, "busy");
        });
        for (int i = 0; i < 25; i++) {
            http.addLocation(fix(30, 120, 2000L + i), null);
        }
        http.new UploadTask().run();
        // All 25 fixes are back in the buffer after the failed run.
        assertEquals(25, AbstractLocationTransport.getBuffer(http).size());
        List<Pair<QcsLocation, QcsLocation>> left = new java.util.ArrayList<>();
        AbstractLocationTransport.getBuffer(http).drainTo(left, 200);
        // They come back in their original order, so the oldest fix, with time 2000, is first.
        assertEquals(2000L, left.get(0).first.getTime());
    }

    @Test
    public void aBatchFailingAfterAnAcceptedOneGoesBack() {
        HttpLocationTransport http = new HttpLocationTransport();
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        // The first upload is accepted and every later one throws.
        LocalBackend.getInstance().register("location/uploadLocation", call -> {
            if (calls.incrementAndGet() > 1) {
                throw new IllegalStateException("connection reset");
            }
            return LocalBackend.uploadLocation(call);
        });
        for (int i = 0; i < 25; i++) {
            http.addLocation(fix(30, 120, 3000L + i), null);
        }
        http.new UploadTask().run();
        // 25 fixes make a batch of 20, which is accepted, and a batch of 5, which fails. That is
        // exactly two calls, and only the 5 rejected fixes return to the buffer.
        assertEquals(2, calls.get());
        assertEquals(5, AbstractLocationTransport.getBuffer(http).size());
    }
}
