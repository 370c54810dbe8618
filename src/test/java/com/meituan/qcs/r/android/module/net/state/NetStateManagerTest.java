/*
 * Drives the app's connectivity tracking end to end. After a full app start, the first test swaps
 * the shadow ConnectivityManager's active network, sends the connectivity broadcast, and drains
 * the main looper so that the listener it registered records each change. The second test checks
 * the mobile-subtype mapping twice: once through the static getNetTypeOf and once through
 * getCurrentNetType on the instance. The listener is removed in a finally block because
 * NetStateManager is reached through getInstance, so its listener list outlives the test.
 */
package com.meituan.qcs.r.android.module.net.state;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app start registers the network receiver; connectivity changes reach the listeners. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class NetStateManagerTest {

    @Test
    public void connectivityBroadcastsReachTheListenersAfterTheAppStart() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // The agreement flag is stored before onCreate because the start reads it, and the
        // broadcasts below depend on the receiver that the start registers.
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();

        // Events keep their arrival order, and each assertion reads only the last entry, so extra
        // events before it do not fail the test.
        final List<String> events = new ArrayList<>();
        NetStateListener listener = new NetStateListener() {
            @Override
            public void onNetChanged(NetType netType) {
                // Records the enum constant's name, which is the form the string assertions
                // compare with, for example WIFI or MOBILE_4G.
                events.add(netType.name());
            }

            @Override
            public void onNetDisconnected() {
                events.add("disconnected");
            }
        };
        NetStateManager.getInstance().addListener(listener);
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A connected network of type TYPE_WIFI with subtype 0 is expected to be reported as
            // WIFI.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // The broadcast is only queued; idleMainLooper runs the receiver so the listener has
            // fired before the assertion.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            assertEquals("WIFI", events.get(events.size() - 1));

            // A connected mobile network with the LTE subtype is expected to map to MOBILE_4G.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            assertEquals("MOBILE_4G", events.get(events.size() - 1));

            // A null active network is the disconnected case, which reaches onNetDisconnected
            // instead of onNetChanged.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            assertEquals("disconnected", events.get(events.size() - 1));
        } finally {
            NetStateManager.getInstance().removeListener(listener);
        }
    }

    @Test
    public void aFiveGMobileNetworkIsReportedAsFiveG() {
        Context app = RuntimeEnvironment.getApplication();
        // The subtype is passed as the raw value 20, and both the static mapping and the instance
        // lookup must give MOBILE_5G.
        assertEquals(NetType.MOBILE_5G, NetStateManager.getNetTypeOf(ConnectivityManager.TYPE_MOBILE, 20));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 20, true, NetworkInfo.State.CONNECTED));
        // getCurrentNetType is given the context and sees the shadow network set just above, so no
        // broadcast or app start is needed in this test.
        assertEquals(NetType.MOBILE_5G, NetStateManager.getInstance().getCurrentNetType(app));
    }
}
