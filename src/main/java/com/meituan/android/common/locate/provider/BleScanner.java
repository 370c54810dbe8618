package com.meituan.android.common.locate.provider;

/** Names the BLE advertisement records the location reports carry. */
public final class BleScanner {
    private BleScanner() {
    }

    /** One advertisement: when, signal strength, device name, MAC and the raw data (hex). */
    public static final class AdvRecord {
        public long time;
        public int rssi;
        public String name;
        public String mac;
        public String data;
    }
}
