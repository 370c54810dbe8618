/*
 * Runs BLE scans on the pre-21 platform API for any number of scan settings through one shared
 * platform scan, with this object as its callback. startScan stores a listener and the caller's
 * callback for each setting, and starts the platform scan only when no setting was registered
 * before. stopScan removes both, finishes the listener and stops the platform scan once no setting
 * remains. Platform results are posted to scanHandler with tag 0, and getCallbacks returns every
 * listener for any tag.
 */
package com.android.scancenter.scan.api.api18;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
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
import java.util.concurrent.ConcurrentHashMap;

/**
 * Scanner on the pre-21 LE scan API: one platform scan for every setting, scan modes are not
 * distinguished, so all listeners share tag 0.
 */
@SuppressWarnings("deprecation")
public final class Api18Scanner extends BaseScanner implements BluetoothAdapter.LeScanCallback {
    private final ScanManager manager;
    /**
     * Setting to the listener that receives its devices; the platform scan runs while this map is
     * non-empty.
     */
    private final ConcurrentHashMap<ScanSetting, ScanEventListener> listeners = new ConcurrentHashMap<>();
    /**
     * Setting to the callback passed to startScan, which receives the state changes.
     */
    private final ConcurrentHashMap<ScanSetting, ScanCallback> stateCallbacks = new ConcurrentHashMap<>();

    public Api18Scanner(AdapterWrapper adapter) {
        super(adapter);
        this.manager = new ScanManager(this);
    }

    @Override
    public ScanManager getManager() {
        return manager;
    }

    @Override
    public synchronized boolean startScan(ScanSetting setting, ScanCallback callback) {
        BluetoothAdapter platform = adapter.getAdapter();
        if (!adapter.isEnabled()) {
            callback.onScanStateChanged(false);
            callback.onScanError(new BleDisableScanError(false, null));
            return false;
        }
        // This is checked before the put: only the first setting starts the platform scan, and
        // later ones join it.
        boolean first = listeners.isEmpty();
        // A Statistics2 wrapper is unwrapped only to choose the listener type; the queued listener
        // and the state calls still get the wrapper.
        ScanCallback user = callback instanceof Statistics2 ? ((Statistics2) callback).getCallback() : callback;
        listeners.put(setting, user instanceof BatchScanCallback
                ? new ScanEventDispatcher((BatchScanCallback) user, callbackHandler, setting.options, scanHandler)
                : new QueuedScanCallback(callback, callbackHandler, setting.options));
        stateCallbacks.put(setting, callback);
        // On failure both records are undone, so the maps stay empty and the next startScan tries
        // the platform start again.
        if (first && !platform.startLeScan(this)) {
            listeners.remove(setting);
            stateCallbacks.remove(setting);
            callback.onScanStateChanged(false);
            callback.onScanError(new BleDisableScanError(true, null));
            return false;
        }
        recordTimestamp();
        scheduleTimeout(setting);
        callback.onScanStateChanged(true);
        return true;
    }

    @Override
    public synchronized void stopScan(ScanSetting setting) {
        ScanEventListener listener = listeners.remove(setting);
        if (listener == null) {
            return;
        }
        // Pending callbackHandler messages of what 2 that carry this setting as obj are dropped
        // before the listener finishes.
        callbackHandler.removeMessages(2, setting);
        listener.onFinish();
        ScanCallback callback = stateCallbacks.remove(setting);
        if (callback != null) {
            callback.onScanStateChanged(false);
        }
        // The shared platform scan stops only when the last setting is removed.
        if (listeners.isEmpty() && adapter.getAdapter() != null) {
            adapter.getAdapter().stopLeScan(this);
        }
    }

    @Override
    public synchronized void stopByTag(String tag) {
        // Settings are collected first, so stopScan's removals do not change the map being walked;
        // a null tag matches settings whose tag is null.
        List<ScanSetting> matching = new ArrayList<>();
        for (ScanSetting setting : listeners.keySet()) {
            if (tag == null ? setting.tag == null : tag.equals(setting.tag)) {
                matching.add(setting);
            }
        }
        for (ScanSetting setting : matching) {
            stopScan(setting);
        }
    }

    @Override
    public void onScanStatus(int tag, int result) {
        // tag is ignored because all settings share the one platform scan: every listener gets the
        // error, then every setting is stopped, iterating over a copy of the keys.
        for (ScanEventListener listener : listeners.values()) {
            listener.onError(new BleDisableScanError(adapter.isEnabled(), new IllegalStateException("scan failed, code " + result)));
        }
        for (ScanSetting setting : new ArrayList<>(listeners.keySet())) {
            stopScan(setting);
        }
    }

    @Nullable
    @Override
    protected ConcurrentHashMap<ScanSetting, ScanEventListener> getCallbacks(int tag) {
        // tag is ignored; every listener sits under the same map.
        return listeners;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The callback only posts, with what 0, arg1 0 as the tag and the current elapsed realtime
        // as the timestamp, so processing leaves the platform callback thread.
        scanHandler.sendMessage(scanHandler.obtainMessage(0, 0, 0,
                new BleDevice(device, rssi, scanRecord, SystemClock.elapsedRealtimeNanos())));
    }
}
