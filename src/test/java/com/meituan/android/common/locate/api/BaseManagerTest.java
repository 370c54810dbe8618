/*
 * Tests BaseManager.fetch caching and throttling as controlled by cache_mode and
 * biz_key_whitelist. fetcher appends to loads on every load, so the size of loads shows whether a
 * call reached the loader, was answered from cache, or was refused. Time moves only through
 * ShadowSystemClock, so each 1000 ms window is exact.
 */
package com.meituan.android.common.locate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.SystemClock;

import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.provider.LocationProvider2;
import com.meituan.android.common.locate.reporter.ReporterPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> loads = new ArrayList<>();

    /**
     * Returns a loader that records each call in loads and yields the given value, which may be
     * empty or a collection.
     */
    private BaseManager.DataFetcher fetcher(Object value) {
        return new BaseManager.DataFetcher() {
            @Override public Object load() { loads.add("load"); return value; }
        };
    }

    /**
     * Re-initialises LocationProvider2 and applies a new config each time, so a test can switch
     * modes between calls. The whitelist is a comma-separated list of business keys.
     */
    private void cacheMode(int mode, String whitelist) {
        LocationProvider2.init(app);
        ReporterPrefs.applyConfig("{\"cache_mode\":" + mode + ",\"biz_key_whitelist\":\"" + whitelist + "\"}");
    }

    @Before
    public void setUp() {
        loads.clear();
    }

    @Test
    public void whitelistedBusinessGetsCachedValuesAndIsThrottled() {
        cacheMode(1, "a,biz");
        BaseManager m = new BaseManager(app, "biz");
        assertEquals("v", m.fetch("m1", 1000, fetcher("v")));
        // Within 1000 ms the cached "v" is returned and the "w" loader is never called, as the
        // single load and the RESULT_CACHED count show.
        assertEquals("v", m.fetch("m1", 1000, fetcher("w")));
        assertEquals(1, loads.size());
        assertEquals(1, Sniffer.count("biz", "m1", Sniffer.RESULT_CACHED));
        // 1001 ms is just past the window, so the next call loads "w".
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        assertEquals("w", m.fetch("m1", 1000, fetcher("w")));

        // an empty result is not cached, so the next call within the window is refused
        assertEquals(Collections.emptyList(), m.fetch("m2", 1000, fetcher(Collections.emptyList())));
        // The refused call returns null without loading and is counted as RESULT_LIMITED.
        assertNull(m.fetch("m2", 1000, fetcher("x")));
        assertEquals(1, Sniffer.count("biz", "m2", Sniffer.RESULT_LIMITED));
    }

    @Test
    public void otherBusinessesAndCacheModeZeroAlwaysLoad() {
        cacheMode(1, "a,biz");
        // "bi" is a prefix of "biz" but not itself an entry, so it gets no caching and both calls
        // load.
        BaseManager other = new BaseManager(app, "bi");
        other.fetch("m3", 1000, fetcher("v"));
        other.fetch("m3", 1000, fetcher("v"));
        // Mode 0 loads even though "bi" is now whitelisted, which brings the total to three.
        cacheMode(0, "bi");
        other.fetch("m3", 1000, fetcher("v"));
        assertEquals(3, loads.size());
        // Mode 2 with an empty whitelist also loads on every call, for a total of four.
        cacheMode(2, "");
        other.fetch("m4", 1000, fetcher("v"));
        other.fetch("m4", 1000, fetcher("v"));
        assertEquals(4, loads.size());
        SystemClock.sleep(0);
    }
}
