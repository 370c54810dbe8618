/*
 * Records one advertisement in final fields. Equality and hash use only the device address, so two
 * sightings of one device with different rssi or timestamps are equal.
 */
package com.android.scancenter.scan.data;

import android.bluetooth.BluetoothDevice;

/**
 * One advertisement seen during a scan. Two records are equal when they come from the same device
 * address.
 */
public final class BleDevice {
    public final BluetoothDevice bluetoothDevice;
    public final int rssi;
    public final byte[] scanRecord;
    public final long timestampNanos;

    public BleDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, long timestampNanos) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    private String address() {
        return bluetoothDevice == null ? null : bluetoothDevice.getAddress();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BleDevice)) {
            return false;
        }
        String a = address();
        // A record whose device is null equals only itself, since a null address never matches.
        return a != null && a.equals(((BleDevice) o).address());
    }

    @Override
    public int hashCode() {
        String a = address();
        // Equal records share an address, so their hashes agree; a null address hashes to 0.
        return a == null ? 0 : a.hashCode();
    }
}
