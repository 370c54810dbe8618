/*
 * Throttles Wi-Fi scans and hands the results, strongest signal first, to a ScanCallback. One
 * shared instance registers a broadcast receiver when it is built. requestScan either returns the
 * results the system already holds or starts a scan, stores the callback and schedules a timeout.
 * The stored callback is answered once, by whichever comes first: the scan-results broadcast or
 * the delayed task. Both go through notifyCallback, which reads and sorts results via
 * getSortedScanResults. requestScan and the receiver share timestamps taken from
 * SystemClock.elapsedRealtime.
 */
package com.meituan.banma.base.common.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.banma.base.common.AppBootstrap;
import com.meituan.banma.base.common.TaskScheduler;
import com.meituan.banma.base.common.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class BmWifiScanModel {
    private static final String TAG = "BmWifiScanModel";
    public static final int STATUS_OK = 0;
    public static final int STATUS_CACHED = 1;
    public static final int RESULT_OK = 0;
    public static final int RESULT_CACHED = 1;
    public static final int ERROR_UNKNOWN = -101;
    public static final int ERROR_EXCEPTION = -102;
    public static final int ERROR_NO_MANAGER = -103;
    /**
     * Interval in seconds that each new instance starts with; setScanInterval changes it per
     * instance afterwards.
     */
    public static int defaultScanInterval;
    /**
     * Lets a new scan start up to 5 s before a full interval has passed since the last results
     * broadcast; the gap since the last started scan gets no such slack.
     */
    private static final long SCAN_SLACK_MS = 5000;
    public static ChangeQuickRedirect quickRedirect;
    private static BmWifiScanModel instance;
    /**
     * The single pending callback. It is set only after startScan returns normally and is cleared
     * as soon as it is answered.
     */
    private ScanCallback callback;
    /**
     * elapsedRealtime of the latest scan-results broadcast, whether or not a callback was waiting
     * for it.
     */
    private long lastResultTime;
    private long lastStartScanTime;
    private long scanIntervalSeconds;
    private WifiManager wifiManager;
    private wifiScanResultListener receiver;

    static {
        defaultScanInterval = 25;
    }

    public BmWifiScanModel() {
        // When PatchProxy reports a redirect for a call, the call is dispatched there and the body
        // below is skipped; the same guard opens each method.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a9a68a70586d35941d9bf619703d3ab4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a9a68a70586d35941d9bf619703d3ab4");
            return;
        }
        this.wifiManager = null;
        this.scanIntervalSeconds = defaultScanInterval;
        this.lastResultTime = 0;
        this.lastStartScanTime = 0;
        // The receiver must exist before the registration below, which hands it to the context.
        receiver = new wifiScanResultListener();
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "eb6f01fe370235ece15aac5b69c1e996", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "eb6f01fe370235ece15aac5b69c1e996");
            return;
        }
        // Registering here makes the receiver live from the first getInstance call. A failure is
        // only logged, and from then on only the delayed task answers started scans.
        try {
            IntentFilter scanResultIntentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            scanResultIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            getContext().registerReceiver(receiver, scanResultIntentFilter);
        } catch (Exception ex) {
            Logger2.error(TAG, ex.getMessage());
        }
    }

    private WifiManager getWifiManager() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2581040a693904bf5d18662671f30aa7", 4611686018427387904L)) {
            return (WifiManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2581040a693904bf5d18662671f30aa7");
        }
        // Looked up once and kept; if the system returns null, the lookup is retried on the next
        // call.
        if (this.wifiManager == null) {
            this.wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        }
        return this.wifiManager;
    }

    private Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8ef0eee479a8a5affb50fa45915c899f", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8ef0eee479a8a5affb50fa45915c899f");
        }
        // AppBootstrap.application must be set before the first scan call; only in the constructor is
        // a failure here caught and logged.
        return AppBootstrap.application.getApplicationContext();
    }

    public static BmWifiScanModel getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "e79e1da073fab2c1d4618925d1a302e8", 4611686018427387904L)) {
            return (BmWifiScanModel) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "e79e1da073fab2c1d4618925d1a302e8");
        }
        // The first call builds the instance and so also registers the receiver.
        if (instance == null) {
            instance = new BmWifiScanModel();
        }
        return instance;
    }

    public final void requestScan(int type, int waitSeconds, ScanCallback scanCallback) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), Integer.valueOf(waitSeconds), scanCallback}, this, quickRedirect, false, "8749c059e2c8e2fad007a6244090d3ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), Integer.valueOf(waitSeconds), scanCallback}, this, quickRedirect, false, "8749c059e2c8e2fad007a6244090d3ac");
            return;
        }
        long mTimeNow = SystemClock.elapsedRealtime();
        boolean sendRequest = false;
        // All three must hold: a nonzero type, and, with the default 25 s interval, a last result
        // at least 20000 ms old and a last started scan at least 25000 ms old. Both times start at
        // 0, so the first nonzero-type call passes once the device has been up for 25 s.
        if (type != 0 && mTimeNow - this.lastResultTime >= (this.scanIntervalSeconds * 1000L) - SCAN_SLACK_MS && mTimeNow - this.lastStartScanTime >= this.scanIntervalSeconds * 1000L) {
            sendRequest = true;
        }
        // No new scan, so this reads the results the system already holds and hands them to the
        // callback at once; the callback is not stored on this path.
        if (!sendRequest) {
            // Status here is 0, since the read is not broadcast-driven.
            Pair<Integer, List<ScanResult>> cached = getSortedScanResults(false);
            if (scanCallback != null) {
                scanCallback.onScanResults(cached.first, cached.second);
            }
            return;
        }
        // Reached only when a scan is due, so a missing manager is reported only on this path as
        // ERROR_NO_MANAGER with a null list.
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            if (scanCallback != null) {
                scanCallback.onScanResults(ERROR_NO_MANAGER, null);
            }
            return;
        }
        try {
            // The start time is recorded only if startScan does not throw, so a failed attempt
            // does not push back the next one.
            wifiManager.startScan();
            this.lastStartScanTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Logger2.error(TAG, "startScan wifi exception: " + e.getMessage());
            if (scanCallback != null) {
                scanCallback.onScanResults(ERROR_EXCEPTION, null);
            }
            return;
        }
        // A later request that starts a scan replaces this callback, and the earlier one is then
        // never called.
        this.callback = scanCallback;
        // Timeout in milliseconds from an int product, e.g. waitSeconds 10 gives 10000. If no
        // broadcast has answered by then, the task delivers whatever results are present with
        // status 0. If the broadcast came first, the callback is already null and the task does
        // nothing.
        TaskScheduler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7c7afecc8bbff86e2d57abb1653db559", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7c7afecc8bbff86e2d57abb1653db559");
                    return;
                }
                try {
                    BmWifiScanModel.this.notifyCallback(false);
                } catch (Exception e) {
                    Logger2.error(BmWifiScanModel.TAG, e);
                }
            }
        }, waitSeconds * 1000);
    }

    private Pair<Integer, List<ScanResult>> getSortedScanResults(boolean isBroadcast) {
        List<ScanResult> results = null;
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isBroadcast ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "814ed8f57ca31ae1d155740654108ee3", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isBroadcast ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "814ed8f57ca31ae1d155740654108ee3");
        }
        // broadcast-driven reads report 1, other reads 0
        int retCode = isBroadcast ? STATUS_CACHED : STATUS_OK;
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return new Pair<>(ERROR_NO_MANAGER, null);
        }
        try {
            results = wifiManager.getScanResults();
            // A null or empty list is returned as it is, with the status code unchanged.
            if (results != null && !results.isEmpty()) {
                Collections.sort(results, new Comparator<ScanResult>() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public int compare(ScanResult scanResult, ScanResult scanResult2) {
                        // Sorts descending by level, so the strongest signal comes first, e.g. -40
                        // before -70: compare(-40, -70) gives -70 - (-40) = -30, placing -40
                        // first. The list from getScanResults is sorted in place.
                        return scanResult2.level - scanResult.level;
                    }
                });
            }
        } catch (Exception exception) {
            Logger2.error(TAG, exception);
            // The list may be null here, or unsorted if sorting threw.
            retCode = ERROR_EXCEPTION;
        }
        return new Pair<>(retCode, results);
    }

    /**
     * Handles broadcasts for the actions in the registered filter, but only the scan-results
     * action leads to any work.
     */
    class wifiScanResultListener extends BroadcastReceiver {
        public static ChangeQuickRedirect quickRedirect;

        public wifiScanResultListener() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, "6ce8660facf58813227734a86bb6c37e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, quickRedirect, false, "6ce8660facf58813227734a86bb6c37e");
                return;
            }
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                Logger2.info(BmWifiScanModel.TAG, "intent or its action is null");
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Logger2.info(BmWifiScanModel.TAG, "wifi scan result available new");
                // Recorded even with no pending callback, so scans started by others also delay
                // the next scan requested here.
                BmWifiScanModel.this.lastResultTime = SystemClock.elapsedRealtime();
                // Passing true makes a waiting callback receive status 1 (STATUS_CACHED).
                BmWifiScanModel.this.notifyCallback(true);
            }
        }
    }

    private void notifyCallback(boolean isBroadcast) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isBroadcast ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "af66eb685bd8ecde2c63b0b5a1c2fcfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isBroadcast ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "af66eb685bd8ecde2c63b0b5a1c2fcfc");
            return;
        }
        // The null check plus the reset below ensure that a given callback is answered at most
        // once, whichever of broadcast or timeout arrives first.
        if (this.callback != null) {
            Pair<Integer, List<ScanResult>> results = getSortedScanResults(isBroadcast);
            this.callback.onScanResults(results.first, results.second);
            this.callback = null;
        }
    }

    public final void setScanInterval(int new_scan_interval_in_seconds) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(new_scan_interval_in_seconds)}, this, quickRedirect, false, "3efc999ae0131339d3dbee8bde3edc55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(new_scan_interval_in_seconds)}, this, quickRedirect, false, "3efc999ae0131339d3dbee8bde3edc55");
        } else {
            // Not validated; with 0 or a negative value the time checks in requestScan always
            // pass, so each nonzero-type request starts a scan.
            this.scanIntervalSeconds = new_scan_interval_in_seconds;
        }
    }

    private void registerScanReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "eb6f01fe370235ece15aac5b69c1e996", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "eb6f01fe370235ece15aac5b69c1e996");
            return;
        }
        // Same registration as in the constructor; failures are logged and swallowed.
        try {
            IntentFilter scanResultIntentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            scanResultIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            getContext().registerReceiver(receiver, scanResultIntentFilter);
        } catch (Exception ex) {
            Logger2.error(TAG, ex.getMessage());
        }
    }
}
