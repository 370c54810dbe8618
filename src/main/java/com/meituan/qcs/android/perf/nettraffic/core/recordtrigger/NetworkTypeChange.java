/*
 * Registers a receiver for connectivity broadcasts on the application, and on each broadcast asks
 * the listener to record with no delay.
 */
package com.meituan.qcs.android.perf.nettraffic.core.recordtrigger;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.meituan.qcs.android.perf.nettraffic.core.NetworkChangeListener;

/** Records at once when the connectivity changes, so traffic is counted under the type it used. */
public final class NetworkTypeChange implements RecordTrigger {
    @Override
    public void register(Application application, final NetworkChangeListener listener) {
        // Registering on the application ties the receiver to the app's lifetime rather than to a
        // single component's.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Delay 0 records at once, and the listener reads the network type in use itself.
                listener.updateNetworkType(0);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
