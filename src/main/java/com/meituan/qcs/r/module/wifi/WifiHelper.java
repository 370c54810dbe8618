/*
 * Wraps the system WifiManager in one process-wide instance. init must receive a non-null
 * Application first. Until then, connect and disConnectWifi report failure and isConnecting
 * returns false. Both connect and disConnectWifi find a saved network by its quoted SSID. connect
 * adds a new open or WPA-PSK entry when none is saved. Results reach the callbacks synchronously,
 * on the calling thread.
 */
package com.meituan.qcs.r.module.wifi;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/** Joins and leaves Wi-Fi networks by SSID through the system Wi-Fi service. */
public final class WifiHelper {
    private static final WifiHelper INSTANCE = new WifiHelper();

    /**
     * Null until init is given a non-null application.
     */
    private WifiManager wifiManager;

    public static WifiHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (application != null) {
            wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }

    /**
     * Wi-Fi configurations store SSIDs and keys inside double quotes, for example Home becomes
     * "Home" with the quote marks included.
     */
    private static String quoted(String ssid) {
        return "\"" + ssid + "\"";
    }

    /** Adds (or reuses) the network and asks the system to join it; onFinish always ends the call. */
    @SuppressWarnings("deprecation")
    public void connect(String ssid, String password, WifiStateCallback callback) {
        try {
            if (wifiManager == null) {
                callback.onFailure("wifi service unavailable");
                return;
            }
            // Wi-Fi is switched on without waiting for it to come up before the network is looked
            // up.
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
            // -1 means no saved configuration has this SSID.
            int netId = findNetworkId(ssid);
            if (netId == -1) {
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = quoted(ssid);
                // A null or empty password makes an open network, and any other password makes a
                // WPA-PSK one.
                if (TextUtils.isEmpty(password)) {
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                } else {
                    config.preSharedKey = quoted(password);
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                }
                // addNetwork returns -1 when it fails, and the check below reports that.
                netId = wifiManager.addNetwork(config);
            }
            if (netId == -1) {
                callback.onFailure("add network failed: " + ssid);
            } else if (wifiManager.enableNetwork(netId, true)) {
                callback.onSuccess();
            } else {
                callback.onFailure("enable network failed: " + ssid);
            }
        } finally {
            // onFinish comes after onSuccess or onFailure, and it also runs when an exception
            // escapes.
            callback.onFinish();
        }
    }

    /** True while the current Wi-Fi connection is the network {@code ssid}. */
    public boolean isConnecting(String ssid) {
        if (wifiManager == null || ssid == null) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return false;
        }
        String current = info.getSSID();
        // The system may report the SSID either with or without quotes, so both forms match.
        return quoted(ssid).equals(current) || ssid.equals(current);
    }

    @SuppressWarnings("deprecation")
    public void disConnectWifi(String ssid, WifiListener listener) {
        if (wifiManager == null) {
            listener.onError("wifi service unavailable");
            return;
        }
        int netId = findNetworkId(ssid);
        if (netId == -1) {
            listener.onError("network not configured: " + ssid);
            return;
        }
        // If disableNetwork fails, disconnect is not tried. Only the success of both calls reaches
        // onConnected.
        if (wifiManager.disableNetwork(netId) && wifiManager.disconnect()) {
            listener.onConnected();
        } else {
            listener.onError("disconnect failed: " + ssid);
        }
    }

    @SuppressWarnings("deprecation")
    private int findNetworkId(String ssid) {
        // A null list counts as no match. When entries share an SSID, the first one wins.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration c : configs) {
                if (quoted(ssid).equals(c.SSID)) {
                    return c.networkId;
                }
            }
        }
        return -1;
    }
}
