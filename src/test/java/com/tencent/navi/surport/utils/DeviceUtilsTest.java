/*
 * Checks DeviceUtils.getImei under Robolectric. Without a device id it returns a generated value,
 * and later calls return that same value. Once the telephony shadow reports an id, that id is
 * returned instead.
 */
package com.tencent.navi.surport.utils;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.meituan.android.singleton.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUtilsTest {
    @Test
    public void imeiComesFromTheDeviceElseFromAStoredGeneratedId() {
        Context ctx = RuntimeEnvironment.getApplication();
        a_2.b = ctx;
        // A null context gives the empty string rather than throwing.
        assertEquals("", DeviceUtils.getImei(null));
        String generated = DeviceUtils.getImei(ctx);
        assertTrue(generated.matches("[0-9a-f-]{36}"));
        assertEquals("kept for later calls", generated, DeviceUtils.getImei(ctx));

        // The shadow's device id now takes priority over the stored generated value.
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("868000011112222");
        assertEquals("868000011112222", DeviceUtils.getImei(ctx));
        // The last argument allows one second of slack between the two clock reads.
        assertEquals(System.currentTimeMillis() / 1000, DeviceUtils.getTimeStampSecond(), 1);
    }
}
