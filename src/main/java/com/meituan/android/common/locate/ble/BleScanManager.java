package com.meituan.android.common.locate.ble;

import com.meituan.android.common.locate.provider.BleBeaconRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The beacons of the latest BLE scan batch, handed to network location requests. Settings come
 * from the BLE scan config: how many beacons are kept, how long (ms) they count as current, and
 * the scan strategy.
 */
public final class BleScanManager {
    public static volatile int callbackListCapacity = 10;
    public static volatile long reportTimeout = 60_000;
    public static volatile int scanStrategy = 7;
    private static final BleScanManager INSTANCE = new BleScanManager();
    private final List<BleBeaconRecord> beacons = new ArrayList<>();

    public static BleScanManager getInstance() {
        return INSTANCE;
    }

    /** Takes a copy of the newest records, at most callbackListCapacity of them. */
    public synchronized void updateBeaconList(List<BleBeaconRecord> records) {
        beacons.clear();
        int from = Math.max(0, records.size() - callbackListCapacity);
        beacons.addAll(records.subList(from, records.size()));
    }

    /** The beacons seen within reportTimeout, as JSON for the request named by tag. */
    public synchronized JSONArray getBeacons(String tag) {
        JSONArray out = new JSONArray();
        long now = System.currentTimeMillis();
        for (BleBeaconRecord r : beacons) {
            if (now - r.updateTime > reportTimeout) {
                continue;
            }
            try {
                out.put(new JSONObject().put("uuid", r.proximityUuid).put("major", r.major).put("minor", r.minor)
                        .put("rssi", r.rssi).put("tx", r.txPower).put("mac", r.address).put("age", now - r.updateTime));
            } catch (org.json.JSONException ignored) {
            }
        }
        return out;
    }
}
