/*
 * Checks the singleton fetcher's cache round trip. A first read gives map and location provider
 * types of 1. Writing a config makes that very object current. Reading the cache again brings back
 * the written values over an in-memory edit.
 */
package com.meituan.qcs.android.lbsconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.meituan.qcs.android.lbsconfig.config.TrafficConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The LBS traffic split: defaults to 1/1, a written config is current and survives a re-read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LbsTrafficConfigFetcherTest {

    @Test
    public void writtenConfigIsCurrentAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        LbsTrafficConfigFetcher fetcher = LbsTrafficConfigFetcher.getInstance();
        // The fetcher is process-wide, so the values of 1 asserted here are those seen before this
        // test writes anything.
        fetcher.readCache(app);
        assertEquals(1, fetcher.getTrafficConfig().getMapSdkType());
        assertEquals(1, fetcher.getTrafficConfig().getLocationProviderType());

        TrafficConfig config = new TrafficConfig();
        config.setMapSdkType(2);
        config.setLocationProviderType(3);
        fetcher.writeCache(app, config);
        // assertSame shows that writeCache keeps the caller's own object as the current config.
        assertSame(config, fetcher.getTrafficConfig());

        fetcher.getTrafficConfig().setMapSdkType(9);   // in-memory change only
        // The re-read replaces the edited object, so the 9 is lost and the stored 2 and 3 come
        // back.
        fetcher.readCache(app);
        assertEquals(2, fetcher.getTrafficConfig().getMapSdkType());
        assertEquals(3, fetcher.getTrafficConfig().getLocationProviderType());
    }
}
