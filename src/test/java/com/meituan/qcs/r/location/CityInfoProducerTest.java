package com.meituan.qcs.r.location;

import android.app.Activity;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.location.city.CityInfo;
import com.meituan.qcs.r.location.city.CityInfoProducer;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A location fix is asked to the server for its city; the answer becomes the app's current city. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class CityInfoProducerTest {

    @Test
    public void fixGetsItsCityFromTheServerAndTheAppKeepsIt() throws Exception {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        Robolectric.buildActivity(Activity.class).setup();   // the app in front: fixes are checked only then
        QcsLocation fix = new QcsLocation("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        AtomicReference<Object> produced = new AtomicReference<>();
        new CityInfoProducer().produce(fix, (city, location) -> produced.set(city));
        for (int i = 0; i < 1000 && produced.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        CityInfo city = (CityInfo) produced.get();
        assertEquals("79232", city.getCityId());
        assertTrue(city.open);
        assertSame(city, LocationManager2.getInstance().getCity());
    }
}
