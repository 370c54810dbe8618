/*
 * Maps the three actions it knows (location providers changed, Wi-Fi state, Bluetooth state) to
 * the keys gps, wifi and bluetooth. It reads the current state from StatusHolder and passes it to
 * every registered StatusListener, with the action as extra. Any other action is ignored.
 */
package com.meituan.qcs.android.location.client.report;

import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.meituan.qcs.android.location.client.ClientConfig;

/** Turns a device broadcast seen by StatusHolder into a status change for the location listeners. */
public final class StatusReporter {
    private StatusReporter() {
    }

    public static void onStatusChanged(String action) {
        StatusHolder holder = StatusHolder.getInstance();
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
            ClientConfig.getInstance().notifyStatus("gps", holder.getGpsStatus(), action);
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            ClientConfig.getInstance().notifyStatus("wifi", holder.getWifiStatus(), action);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            ClientConfig.getInstance().notifyStatus("bluetooth", holder.getBluetoothStatus(), action);
        }
    }
}
