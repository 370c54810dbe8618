/*
 * Wraps WifiManager for the locators: reads scan results and the connected network, filters and
 * ranks access points, and writes them into request JSON. The scan-results receiver is registered
 * when the first listener is added and unregistered when the last is removed, so add and remove
 * must be paired. getConnectWifi, and through it getWifiId, accept only a connection whose BSSID
 * passes BssidUtils.isValidBssid.
 */
package com.meituan.android.common.locate.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.util.BssidUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wi-Fi facts of the locators: the scan results, the connected network, and a callback to the
 * listeners each time new scan results are available.
 */
public final class WifiInfoProvider {
    /** At most this many access points go into one request. */
    static final int MAX_WIFI = 30;
    private static volatile WifiInfoProvider instance;
    private final Context context;
    /**
     * Copy-on-write so the receiver can iterate while add and remove change the list under the
     * instance lock.
     */
    private final List<WifiListener> listeners = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            for (WifiListener l : listeners) {
                l.onWifiChanged();
            }
        }
    };

    public interface WifiListener {
        void onWifiChanged();
    }

    private WifiInfoProvider(Context context) {
        this.context = context;
    }

    public static WifiInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiInfoProvider.class) {
                if (instance == null) {
                    instance = new WifiInfoProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(WifiListener listener) {
        // Null and duplicate listeners are ignored, so the receiver is never registered twice.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // A size of 1 right after adding means the list was empty, so this is when to register.
        if (listeners.size() == 1) {
            context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    public synchronized void removeListener(WifiListener listener) {
        // Unregisters only when a listener was actually removed and none remain; removing an
        // unknown listener does nothing.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }

    private WifiManager wifi() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public List<ScanResult> getScanResults() {
        WifiManager wm = wifi();
        List<ScanResult> results = wm == null ? null : wm.getScanResults();
        // Always returns a new mutable list, empty when the service or its results are missing.
        return results == null ? new ArrayList<ScanResult>() : new ArrayList<>(results);
    }

    /** The connected network, or null when Wi-Fi is not connected to a valid BSSID. */
    public WifiInfo getConnectWifi() {
        WifiManager wm = wifi();
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info != null && BssidUtils.isValidBssid(info.getBSSID()) ? info : null;
    }

    /** The connected BSSID as a number, 0 when not connected. */
    public long getWifiId() {
        WifiInfo info = getConnectWifi();
        // Strips the colons and reads the hex digits as a number, e.g. 00:11:22:33:44:55 gives
        // 0x001122334455 = 73588229205.
        return info == null ? 0 : Long.parseLong(info.getBSSID().replace(":", ""), 16);
    }

    /** Valid access points, strongest first, at most MAX_WIFI. */
    public static List<ScanResult> filterScanResults(List<ScanResult> results) {
        List<ScanResult> kept = new ArrayList<>();
        for (ScanResult r : results) {
            if (BssidUtils.isValidBssid(r.BSSID)) {
                kept.add(r);
            }
        }
        // Sorts by level descending, so the strongest come first (-40 before -70) before the cut
        // to MAX_WIFI.
        Collections.sort(kept, (a, b) -> Integer.compare(b.level, a.level));
        return kept.size() > MAX_WIFI ? new ArrayList<>(kept.subList(0, MAX_WIFI)) : kept;
    }

    /** Puts the request's access points (and the connected one) as "wifi_towers"; nothing when there are none. */
    public void fillWifiInfo(JSONObject data, GearsLocator.RequestRecord record) throws JSONException {
        JSONArray towers = new JSONArray();
        WifiInfo connected = record.getConnectWifi();
        String connectedBssid = connected == null ? null : connected.getBSSID();
        boolean connectedListed = false;
        List<ScanResult> list = record.getWifiScanList();
        if (list != null) {
            for (ScanResult r : list) {
                // Compared case-insensitively, so an upper-case scan BSSID still matches the
                // connected one.
                boolean isConnected = r.BSSID.equalsIgnoreCase(String.valueOf(connectedBssid));
                connectedListed |= isConnected;
                towers.put(new JSONObject().put("mac", r.BSSID).put("ssid", BssidUtils.getSsid(r))
                        .put("signal_strength", r.level).put("frequency", r.frequency).put("connected", isConnected));
            }
        }
        // Adds the connected network as its own entry when the scan list did not hold it, so it is
        // still reported.
        if (connectedBssid != null && !connectedListed) {
            towers.put(new JSONObject().put("mac", connectedBssid).put("ssid", connected.getSSID())
                    .put("signal_strength", connected.getRssi()).put("frequency", connected.getFrequency()).put("connected", true));
        }
        // Leaves the key out entirely rather than sending an empty array.
        if (towers.length() > 0) {
            data.put("wifi_towers", towers);
        }
    }
}
