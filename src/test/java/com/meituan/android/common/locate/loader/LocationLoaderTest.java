/*
 * Tests LocationLoader delivery through a LocationReporter. Fixes are pushed with
 * reporter.onLocation, and what the listener receives is collected in delivered, where null marks
 * a delivery with no fix. Loader work moves between the HandlerHolder looper and the main looper,
 * so idle runs both in rounds until the chained posts settle. BaseStrategy is used for continuous
 * delivery, with an optional wait for GPS. CacheStrategy is used for a one-shot load that ends in
 * null when it times out or lacks permission.
 */
package com.meituan.android.common.locate.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.common.locate.LocationReporter;
import com.meituan.android.common.locate.LocationResult;
import com.meituan.android.common.locate.loader.strategy.BaseStrategy;
import com.meituan.android.common.locate.loader.strategy.CacheStrategy;
import com.meituan.android.common.locate.provider.LocationProvider2;
import com.meituan.android.common.locate.util.HandlerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationReporter reporter = new LocationReporter();
    private final List<Location> delivered = new ArrayList<>();

    @Before
    public void setUp() {
        LocationProvider2.init(app);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLocationEnabled(true);
    }

    private static Location fix(String provider, double lat) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(116.4);
        l.setAccuracy(8);
        // Stamped with the current time so that the fix is fresh unless a test backdates it.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    private void idle(Duration d) {
        // Three rounds, because a task run on one looper may post to the other, and a single pass
        // would leave that work queued.
        for (int i = 0; i < 3; i++) {
            shadowOf(HandlerHolder.getInstance().getLooper()).idleFor(d);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LocationLoader start(LocateStrategy strategy) {
        LocationLoader loader = new LocationLoader(app, reporter, strategy);
        // Listener id 1; data is cast to Location, so a null delivery is stored as null.
        loader.registerListener(1, (l, data) -> delivered.add((Location) data));
        idle(Duration.ZERO);
        loader.startLoading();
        idle(Duration.ZERO);
        return loader;
    }

    private void report(Location l) {
        reporter.onLocation(new LocationResult(l, false, 0, SystemClock.elapsedRealtime()));
        idle(Duration.ZERO);
    }

    @Test
    public void continuousLoaderDeliversEachFixUntilStopped() {
        LocationLoader loader = start(new BaseStrategy("biz", 30_000, 0));
        // Starting registers exactly one listener with the reporter, and stopping removes it.
        assertEquals(1, reporter.listenerCount());
        report(fix("gps", 39.9));
        report(fix("network", 39.91));
        // Both the GPS and the network fix are delivered, in the order they were reported.
        assertEquals(2, delivered.size());
        assertEquals(39.91, delivered.get(1).getLatitude(), 1e-9);
        loader.stopLoading();
        idle(Duration.ZERO);
        assertEquals(0, reporter.listenerCount());
    }

    @Test
    public void restartedLoaderStillDeliversOnTheCallersLooper() throws Exception {
        HandlerThread caller = new HandlerThread("caller");
        caller.start();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        // This constructor takes the caller's looper; callbacks must still run on that thread
        // after a stop and restart.
        LocationLoader loader = new LocationLoader(app, reporter, new BaseStrategy("biz", 30_000, 0), caller.getLooper());
        loader.registerListener(1, (l, data) -> threads.add(Thread.currentThread()));
        idle(Duration.ZERO);
        loader.startLoading();
        idle(Duration.ZERO);
        loader.stopLoading();
        idle(Duration.ZERO);
        loader.startLoading();
        idle(Duration.ZERO);
        report(fix("gps", 39.9));
        // The caller thread is real and is not idled by the test, so the test polls for up to
        // about 2 s.
        for (int i = 0; i < 100 && threads.isEmpty(); i++) Thread.sleep(20);
        assertEquals(Arrays.asList(caller), threads);
        caller.quit();
    }

    @Test
    public void networkFixWaitsForGpsThenTheWaitEnds() {
        // The third argument of 5000 makes a network fix wait for a GPS fix.
        start(new BaseStrategy("biz", 30_000, 5_000));
        report(fix("network", 39.9));
        assertTrue(delivered.isEmpty());
        // After 6 s with no GPS fix the wait ends and the held network fix is delivered.
        idle(Duration.ofSeconds(6));
        assertEquals(1, delivered.size());
        assertEquals("network", delivered.get(0).getProvider());
    }

    @Test
    public void oneShotLoaderTimesOutWithNothingAndStaleFixesAreSkipped() {
        CacheStrategy strategy = new CacheStrategy("biz", 60_000);
        LocationLoader loader = start(strategy);
        Location old = fix("gps", 39.9);
        old.setTime(System.currentTimeMillis() - 120_000);
        // A fix 120 s old is not delivered.
        report(old);
        assertTrue(delivered.isEmpty());
        // Past 31 s the one-shot load times out, delivers null, and the loader stops itself.
        idle(Duration.ofSeconds(31));
        assertEquals(1, delivered.size());
        assertNull(delivered.get(0));
        assertTrue(!loader.isStarted());
    }

    @Test
    public void missingPermissionDeliversNothingAtOnce() throws Exception {
        // Without fine location the loader delivers null without waiting for a timeout. The result
        // arrives on a real thread, so the test polls the main looper for up to 3 s.
        shadowOf(app).denyPermissions("android.permission.ACCESS_FINE_LOCATION");
        start(new CacheStrategy("biz", 60_000));
        long end = System.currentTimeMillis() + 3000;
        while (delivered.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, delivered.size());
        assertNull(delivered.get(0));
    }
}
