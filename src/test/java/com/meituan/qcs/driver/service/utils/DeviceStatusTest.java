/*
 * Checks the values the status upload reads from the device: BatteryUtils turns the BatteryManager
 * capacity property into a float percentage, and NetworkUtils maps the active network's type,
 * subtype and state to a NetworkType and a connected flag. Each case sets the shadow
 * ConnectivityManager's active network and then reads the result back, so the order of the cases
 * has no effect on any other case.
 */
package com.meituan.qcs.driver.service.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.meituan.qcs.r.module.toolkit.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Battery level and network kind as the app status upload reports them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceStatusTest {

    /**
     * Builds a network that is always marked available. Its coarse state is CONNECTED only when
     * the detailed state is CONNECTED, and DISCONNECTED otherwise.
     */
    private static NetworkInfo net(int type, int subtype, NetworkInfo.DetailedState state) {
        return ShadowNetworkInfo.newInstance(state, type, subtype, true, state == NetworkInfo.DetailedState.CONNECTED
                ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void batteryAndNetworkKinds() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        // A capacity of 64 is reported as exactly 64f.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        assertEquals(64f, BatteryUtils.getBatteryLevel(app), 0f);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI, 0, NetworkInfo.DetailedState.CONNECTED));
        assertEquals(NetworkUtils.NetworkType.WIFI, NetworkUtils.getNetworkType(app));
        assertTrue(NetworkUtils.isNetworkConnected());

        // In TelephonyManager, subtype 13 is LTE, read as 4G, and subtype 3 is UMTS, read as 3G.
        shadowOf(cm).setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE, 13, NetworkInfo.DetailedState.CONNECTED));
        assertEquals(NetworkUtils.NetworkType.NET_4G, NetworkUtils.getNetworkType(app));
        shadowOf(cm).setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE, 3, NetworkInfo.DetailedState.CONNECTED));
        assertEquals(NetworkUtils.NetworkType.NET_3G, NetworkUtils.getNetworkType(app));
        shadowOf(cm).setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE, 20, NetworkInfo.DetailedState.CONNECTED));
        assertEquals(NetworkUtils.NetworkType.NET_2G, NetworkUtils.getNetworkType(app));

        // A Wi-Fi network that is disconnected makes isNetworkConnected false, whatever its type.
        shadowOf(cm).setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI, 0, NetworkInfo.DetailedState.DISCONNECTED));
        assertFalse(NetworkUtils.isNetworkConnected());
        // With no active network at all, the type is UNKNOWN rather than an error.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetworkUtils.NetworkType.UNKNOWN, NetworkUtils.getNetworkType(app));
    }
}
