/*
 * Receives a status code and sorted Wi-Fi scan results from BmWifiScanModel.
 */
package com.meituan.banma.base.common.wifi;

import android.net.wifi.ScanResult;

import java.util.List;

public interface ScanCallback {
    void onScanResults(int i, List<ScanResult> list);

    void onScanStatus(int i);
}
