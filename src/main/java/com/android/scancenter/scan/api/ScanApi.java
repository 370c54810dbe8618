/*
 * Scanner operations: start or stop scans by setting or tag, and read recent timestamps. stopScan
 * is marked for the main thread.
 */
package com.android.scancenter.scan.api;

import android.support.annotation.MainThread;

import com.android.scancenter.scan.callback.ScanCallback;
import com.android.scancenter.scan.setting.ScanSetting;

import java.util.List;

public interface ScanApi {

    boolean startScan(ScanSetting setting, ScanCallback callback);

    @MainThread
    void stopScan(ScanSetting setting);

    void stopByTag(String tag);

    List<Long> getTimestamps();
}
