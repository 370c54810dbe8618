package com.android.scancenter.scan.fliter;

import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.setting.ScanOptions;

/**
 * Decides per device whether it reaches the listener. Devices without a Bluetooth device are
 * dropped; a scan that is not continuous stops once its queue size has been delivered.
 */
public final class DeviceFilterChain {
    private final ScanOptions options;
    private int delivered;

    public DeviceFilterChain(ScanOptions options) {
        this.options = options;
    }

    public synchronized FilterResult filter(BleDevice device) {
        if (device == null || device.bluetoothDevice == null) {
            return null;
        }
        delivered++;
        return new FilterResult(!options.continuousScan && options.queueSize > 0 && delivered >= options.queueSize);
    }
}
