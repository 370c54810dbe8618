/*
 * Runs BLE scans on the API 21 LE scanner, grouping scan settings by mode so that each mode has at
 * most one platform scan. startScan adds the setting's listener to its mode's group and starts a
 * platform scan with a PlatformCallback for that mode only when none is recorded. stopScan removes
 * the listener and stops that platform scan when the group empties. PlatformCallback posts
 * results, batches and failures to scanHandler with the mode as tag; getCallbacks maps a tag back
 * to its group, and onScanStatus tears down a failed mode's group.
 */
package com.android.scancenter.scan.api.api21;

import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Message;
import android.support.annotation.Nullable;

import com.android.scancenter.scan.ScanManager;
import com.android.scancenter.scan.api.BaseScanner;
import com.android.scancenter.scan.callback.BatchScanCallback;
import com.android.scancenter.scan.callback.QueuedScanCallback;
import com.android.scancenter.scan.callback.ScanCallback;
import com.android.scancenter.scan.callback.ScanEventDispatcher;
import com.android.scancenter.scan.callback.ScanEventListener;
import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.exception.BleDisableScanError;
import com.android.scancenter.scan.setting.ScanSetting;
import com.android.scancenter.scan.statistics.Statistics2;
import com.android.scancenter.scan.util.AdapterWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Scanner on the API 21 LE scanner. All settings with the same scan mode share one platform scan;
 * events are tagged with that mode and handed to every listener registered under it.
 */
@TargetApi(21)
public final class Api21Scanner extends BaseScanner {
    private final ScanManager manager;
    /**
     * Mode to the listeners of the settings with that mode; a group can remain in the map after it
     * is drained.
     */
    private final ConcurrentHashMap<Integer, ConcurrentHashMap<ScanSetting, ScanEventListener>> listeners = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<ScanSetting, ScanCallback> stateCallbacks = new ConcurrentHashMap<>();
    /**
     * Mode to the callback of its running platform scan; an entry here keeps startScan from
     * starting a second scan for that mode.
     */
    private final ConcurrentHashMap<Integer, PlatformCallback> platformScans = new ConcurrentHashMap<>();

    public Api21Scanner(AdapterWrapper adapter) {
        super(adapter);
        this.manager = new ScanManager(this);
    }

    @Override
    public ScanManager getManager() {
        return manager;
    }

    @Override
    public synchronized boolean startScan(ScanSetting setting, ScanCallback callback) {
        BluetoothLeScanner scanner = adapter.getLeScanner();
        // A disabled adapter and a missing LE scanner both fail; the error carries the enabled
        // state actually seen.
        if (!adapter.isEnabled() || scanner == null) {
            callback.onScanStateChanged(false);
            callback.onScanError(new BleDisableScanError(adapter.isEnabled(), null));
            return false;
        }
        int mode = setting.mode;
        ConcurrentHashMap<ScanSetting, ScanEventListener> group = listeners.get(mode);
        if (group == null) {
            group = new ConcurrentHashMap<>();
            listeners.put(mode, group);
        }
        ScanEventListener listener = createListener(setting, callback);
        group.put(setting, listener);
        stateCallbacks.put(setting, callback);
        // The platform settings come from the first setting of a mode; later settings of that mode
        // join its scan, so their period does not change the report delay.
        if (!platformScans.containsKey(mode)) {
            PlatformCallback platform = new PlatformCallback(mode);
            try {
                // Null filters: the platform applies no scan filter.
                scanner.startScan(null, platformSettings(setting), platform);
            } catch (RuntimeException e) {
                // The rollback removes this setting's records; platformScans still lacks the mode,
                // so the next start for it tries again.
                group.remove(setting);
                stateCallbacks.remove(setting);
                callback.onScanStateChanged(false);
                callback.onScanError(new BleDisableScanError(adapter.isEnabled(), e));
                return false;
            }
            // The mode is recorded only after the platform start returned, so a failed start
            // leaves no entry.
            platformScans.put(mode, platform);
        }
        recordTimestamp();
        scheduleTimeout(setting);
        callback.onScanStateChanged(true);
        return true;
    }

    /**
     * Statistics2 is unwrapped only to choose the listener type; the queued listener keeps the
     * wrapper.
     */
    private ScanEventListener createListener(ScanSetting setting, ScanCallback callback) {
        ScanCallback user = callback instanceof Statistics2 ? ((Statistics2) callback).getCallback() : callback;
        if (user instanceof BatchScanCallback) {
            return new ScanEventDispatcher((BatchScanCallback) user, callbackHandler, setting.options, scanHandler);
        }
        return new QueuedScanCallback(callback, callbackHandler, setting.options);
    }

    private static ScanSettings platformSettings(ScanSetting setting) {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        // Mode 3 is the only case with a report delay, max(0, period): a period of 5000 gives
        // batches every 5000 ms, and a negative period gives 0, so results are reported at once.
        // Any other unknown mode falls back to low power.
        switch (setting.mode) {
            case 1:
                builder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
                break;
            case 2:
                builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                break;
            case 3:
                builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
                builder.setReportDelay(Math.max(0, setting.options.period));
                break;
            default:
                builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
                break;
        }
        return builder.build();
    }

    @Override
    public synchronized void stopScan(ScanSetting setting) {
        ConcurrentHashMap<ScanSetting, ScanEventListener> group = listeners.get(setting.mode);
        // An unknown mode or setting returns without side effects, so repeated stops do nothing.
        ScanEventListener listener = group == null ? null : group.remove(setting);
        if (listener == null) {
            return;
        }
        callbackHandler.removeMessages(2, setting);
        listener.onFinish();
        ScanCallback callback = stateCallbacks.remove(setting);
        if (callback != null) {
            callback.onScanStateChanged(false);
        }
        // For the last listener of the mode, the platform callback is removed from the record and
        // then stopped.
        if (group.isEmpty()) {
            PlatformCallback platform = platformScans.remove(setting.mode);
            BluetoothLeScanner scanner = adapter.getLeScanner();
            if (platform != null && scanner != null) {
                try {
                    scanner.stopScan(platform);
                } catch (RuntimeException ignored) {
                    // adapter turned off meanwhile: the platform scan is gone already
                }
            }
        }
    }

    @Override
    public synchronized void stopByTag(String tag) {
        // Settings are gathered across all groups first and stopped afterwards, because stopScan
        // changes the groups.
        List<ScanSetting> matching = new ArrayList<>();
        for (ConcurrentHashMap<ScanSetting, ScanEventListener> group : listeners.values()) {
            for (ScanSetting setting : group.keySet()) {
                if (tag == null ? setting.tag == null : tag.equals(setting.tag)) {
                    matching.add(setting);
                }
            }
        }
        for (ScanSetting setting : matching) {
            stopScan(setting);
        }
    }

    @Override
    public synchronized void onScanStatus(int tag, int result) {
        // tag is a scan mode; scans of other modes keep running.
        ConcurrentHashMap<ScanSetting, ScanEventListener> group = listeners.get(tag);
        if (group == null) {
            return;
        }
        // The record is removed before the stops, so the last stopScan finds no platform callback
        // and does not call stopScan on the scan that already failed.
        platformScans.remove(tag);
        for (Map.Entry<ScanSetting, ScanEventListener> entry : group.entrySet()) {
            // Each listener hears of the failure before stopScan finishes it.
            entry.getValue().onError(new BleDisableScanError(adapter.isEnabled(), new IllegalStateException("scan failed, code " + result)));
        }
        for (ScanSetting setting : new ArrayList<>(group.keySet())) {
            stopScan(setting);
        }
    }

    @Nullable
    @Override
    protected ConcurrentHashMap<ScanSetting, ScanEventListener> getCallbacks(int tag) {
        // This returns null when no setting of that mode was ever started.
        return listeners.get(tag);
    }

    /** Platform callback for one scan mode; it only posts to the scan thread. */
    final class PlatformCallback extends android.bluetooth.le.ScanCallback {
        /**
         * The mode is sent as arg1, so the scan thread can find its group through getCallbacks.
         */
        final int mode;

        PlatformCallback(int mode) {
            this.mode = mode;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // A result without a scan record gives a null record; the timestamp is the result's
            // own, not the current time.
            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            Message msg = scanHandler.obtainMessage(0, mode, 0, new BleDevice(result.getDevice(), result.getRssi(), record, result.getTimestampNanos()));
            scanHandler.sendMessage(msg);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batches are posted as the raw ScanResult list under what 16, with the mode as arg1.
            scanHandler.sendMessage(scanHandler.obtainMessage(16, mode, 0, results));
        }

        @Override
        public void onScanFailed(int errorCode) {
            // arg2 carries the platform error code, and arg1 the mode.
            scanHandler.sendMessage(scanHandler.obtainMessage(1, mode, errorCode));
        }
    }
}
