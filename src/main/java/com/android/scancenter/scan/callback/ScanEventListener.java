package com.android.scancenter.scan.callback;

import android.bluetooth.le.ScanResult;

import com.android.scancenter.scan.data.BleDevice;

import java.util.List;

/** What a scanner tells the listener registered for one scan setting. */
public interface ScanEventListener {
    void onDevice(BleDevice device);

    void onScanResults(List<ScanResult> results);

    void onError(Exception e);

    void onFinish();
}
