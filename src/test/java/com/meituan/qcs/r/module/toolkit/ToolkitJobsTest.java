/*
 * Checks toolkit helpers once ContextHolder holds the test Application. These are named
 * PreferenceStore instances, UUIDProvider's empty-until-agreement rule and stable id, and lenient
 * number parsing. setUp clears UUIDProvider.uuid so no test sees an id cached by another.
 */
package com.meituan.qcs.r.module.toolkit;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Key/value store and device utilities, with the context the app start sets (ContextHolder.init). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolkitJobsTest {

    @Before
    public void setUp() {
        ContextHolder.init((Application) RuntimeEnvironment.getApplication());
        UUIDProvider.uuid = "";
    }

    @Test
    public void preferenceStoreKeepsTypedValuesPerName() {
        // Instances are cached per name, and a named store is a different object from the default
        // one.
        PreferenceStore store = PreferenceStore.getInstance("jobs");
        assertSame(store, PreferenceStore.getInstance("jobs"));
        assertNotSame(store, PreferenceStore.getDefault());
        assertTrue(store.commitInt("count", 3));
        assertTrue(store.commitString("city", "Beijing"));
        // 1L << 40 = 1099511627776, beyond int range, so the round trip checks the full long
        // width.
        assertTrue(store.commitLong("at", 1L << 40));
        assertEquals(3, store.getInt("count", 0));
        assertEquals("Beijing", store.getString("city", null));
        assertEquals(1L << 40, store.getLong("at", 0L));
        // Names are separate namespaces; "count" written to "jobs" is not in the default store.
        assertFalse(PreferenceStore.getDefault().contains("count"));
        store.remove("count");
        assertFalse(store.contains("count"));
        // After removal, the caller's default comes back.
        assertEquals(7, store.getInt("count", 7));
    }

    @Test
    public void uuidIsEmptyUntilThePreAgreementThenStable() {
        assertEquals("", UUIDProvider.fetchUuid().toBlocking().first());
        assertEquals("", UUIDProvider.getUuid());
        PreferenceStore.getDefault().commitBoolean("qcs_pre_agreement_mock_legal", true);
        String first = UUIDProvider.fetchUuid().toBlocking().first();
        assertEquals(32, first.length());
        // Clearing the in-memory value forces another fetch, which returns the same 32-character
        // id instead of a new one.
        UUIDProvider.uuid = "";
        assertEquals(first, UUIDProvider.fetchUuid().toBlocking().first());
        assertEquals(first, DeviceInfo.getDeviceId());
    }

    @Test
    public void lenientNumberParsing() {
        assertEquals(12.5d, CityUtils.parseDouble(" 12.5 "), 0d);
        // A comma decimal with a unit fails to parse and gives 0 rather than throwing; null also
        // gives 0.
        assertEquals(0d, CityUtils.parseDouble("12,5km"), 0d);
        assertEquals(0d, CityUtils.parseDouble(null), 0d);
        // parseHeight drops the fraction: "12.9" gives 12.
        assertEquals(12, CityUtils.parseHeight("12.9"));
        assertEquals(42L, NumberUtils.parseLong("42"));
        assertEquals(0L, NumberUtils.parseLong("x"));
    }
}
