/*
 * Holds one iBeacon sighting from a BLE scan: its identity (proximity UUID, major, minor), the
 * advertisement details as text, and the mutable updateTime, txPower and rssi that a later
 * sighting can overwrite. matches() compares only the identity triple, so records with different
 * address or signal can still match.
 */
package com.meituan.android.common.locate.provider;

/** One iBeacon seen by the BLE scan (keyed by proximity UUID, major and minor) and when it was last seen. */
public class BleBeaconRecord {
    public long updateTime;
    public final String address;
    public final String proximityUuid;
    public final int major;
    public final int minor;
    public int txPower;
    public int rssi;
    public final String serviceUuids;
    public final String localName;
    public final String manufacturerName;
    public final String serviceData;
    public final String rawAdvData;
    public final String channelIndex;

    public BleBeaconRecord(long updateTime, String address, String proximityUuid, int major, int minor, int txPower, int rssi,
                           String serviceUuids, String localName, String manufacturerName, String serviceData,
                           String rawAdvData, String channelIndex) {
        this.updateTime = updateTime;
        this.address = address;
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        this.serviceUuids = serviceUuids;
        this.localName = localName;
        this.manufacturerName = manufacturerName;
        this.serviceData = serviceData;
        this.rawAdvData = rawAdvData;
        this.channelIndex = channelIndex;
    }

    /**
     * The UUID is compared case-insensitively, and a record with a null proximityUuid never
     * matches, even for a null uuid; e.g. "abc-1",5,7 matches a record holding "ABC-1",5,7.
     */
    public boolean matches(String uuid, int major, int minor) {
        return proximityUuid != null && proximityUuid.equalsIgnoreCase(uuid) && this.major == major && this.minor == minor;
    }
}
