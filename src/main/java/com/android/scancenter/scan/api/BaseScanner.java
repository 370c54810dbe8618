/*
 * Shared base for the scanners chosen by API level. It owns a background HandlerThread whose
 * MessageHandler handles found devices (what 0), scan status (what 1) and batch results (what 16),
 * with the scan tag in arg1. Those events go to the listeners that getCallbacks returns for that
 * tag, and each device first passes through its setting's filter chain. A CallbackHandler on the
 * main thread stops a setting's scan on timeout or when a filter asks. The class also keeps a
 * short history of recent timestamps, exposed through getTimestamps.
 */
package com.android.scancenter.scan.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.scancenter.ScanCenter;
import com.android.scancenter.scan.ScanManager;
import com.android.scancenter.scan.api.api18.Api18Scanner;
import com.android.scancenter.scan.api.api21.Api21Scanner;
import com.android.scancenter.scan.callback.ScanEventListener;
import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.fliter.DeviceFilterChain;
import com.android.scancenter.scan.fliter.FilterResult;
import com.android.scancenter.scan.setting.ScanOptions;
import com.android.scancenter.scan.setting.ScanSetting;
import com.android.scancenter.scan.util.AdapterWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseScanner implements ScanApi {

    protected AdapterWrapper adapter;

    protected CallbackHandler callbackHandler;
    @NonNull
    protected MessageHandler   scanHandler;

    /**
     * This is the capacity of the timestamp history; once it is full, recordTimestamp drops the
     * oldest entry.
     */
    public static final int MAX_TIMESTAMPS = 5;


    private final List<Long> timestamps = new ArrayList<>(MAX_TIMESTAMPS);

    public BaseScanner(AdapterWrapper adapterWrapper) {
        this.adapter = adapterWrapper;

        // The timeout handler is tied to the main looper, while scanHandler below runs on a new
        // thread named after this class.
        callbackHandler = new CallbackHandler(this);
        HandlerThread scanThread = new HandlerThread(BaseScanner.class.getSimpleName());
        // The thread must be started before getLooper, which needs a running thread to return its
        // looper.
        scanThread.start();
        scanHandler = new MessageHandler(scanThread.getLooper(), this);
    }

    public static BaseScanner create(AdapterWrapper adapter){
        // LOLLIPOP is API 21; older devices get the API 18 scanner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new Api21Scanner(adapter);
        }
        return new Api18Scanner(adapter);
    }

    public static BaseScanner createDefault() {
        // On a device without Bluetooth, getDefaultAdapter returns null, and that null is what
        // gets passed to the wrapper.
        AdapterWrapper wrapper = new AdapterWrapper(BluetoothAdapter.getDefaultAdapter());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new Api21Scanner(wrapper);
        }
        return new Api18Scanner(wrapper);
    }

    public abstract ScanManager getManager();

    public abstract void onScanStatus(int tag, int result);

    protected final void scheduleTimeout(ScanSetting setting) {
        // A timeout of zero or less schedules nothing. Otherwise the delay is in milliseconds; for
        // example, 10000 makes CallbackHandler stop this setting 10 seconds later on the main
        // thread.
        if (setting.options.timeout > 0) {
            Message msg = Message.obtain();
            // What code 2 is the stop request that CallbackHandler acts on.
            msg.what = 2;
            msg.obj = setting;
            callbackHandler.sendMessageDelayed(msg, setting.options.timeout);
        }
    }

    private void dispatchDevice(int tag, BleDevice bleDevice) {
        ConcurrentHashMap<ScanSetting, ScanEventListener> callbacks = getCallbacks(tag);
        // When no listeners are registered for this tag, the device is dropped.
        if (null == callbacks) {
            return;
        }
        for (Map.Entry<ScanSetting, ScanEventListener> callback : callbacks.entrySet()) {
            ScanOptions options = callback.getKey().options;
            // The filter chain is built lazily when the first device arrives and is then kept on
            // the options, so later devices reuse it.
            if (null == options.filterChain) {
                options.filterChain = new DeviceFilterChain(options);
            }

            FilterResult result;
            // A null result rejects the device. When stop is set, the device is still delivered
            // first, then the scan for this setting is stopped on this scanner from the main thread.
            if (null != (result = options.filterChain.filter(bleDevice))) {
                callback.getValue().onDevice(bleDevice);
                if (result.stop) {
                    callbackHandler.obtainMessage(2, callback.getKey()).sendToTarget();
                }
            }
        }
    }

    private void dispatchResults(int tag, @NonNull List<ScanResult> results) {
        ConcurrentHashMap<ScanSetting, ScanEventListener> callbacks = getCallbacks(tag);
        if (null == callbacks) {
            return;
        }

        for (Map.Entry<ScanSetting, ScanEventListener> callback : callbacks.entrySet()) {
            // Batch results are not filtered; every listener under the tag gets the same list.
            callback.getValue().onScanResults(results);
        }
    }

    @Nullable
    protected abstract ConcurrentHashMap<ScanSetting, ScanEventListener> getCallbacks(int tag);

    @Override
    public final List<Long> getTimestamps() {
        return timestamps;
    }

    protected final void recordTimestamp() {
        // For example, with 5 entries held, a sixth call removes index 0 first, so the list keeps
        // the 5 most recent elapsedRealtime values in call order.
        if (timestamps.size() >= MAX_TIMESTAMPS) {
            timestamps.remove(0);
        }
        timestamps.add(SystemClock.elapsedRealtime());
    }

    /**
     *
     * 该handler在主线程处理扫描超时事件
     *
     */
    public static final class CallbackHandler extends Handler {

        /**
         * Through this weak reference, pending messages are ignored once the scanner has been
         * collected, instead of keeping it reachable.
         */
        private final WeakReference<ScanApi> scannerRef;

        public CallbackHandler(@NonNull ScanApi scanner) {
            super(Looper.getMainLooper());
            scannerRef = new WeakReference<>(scanner);
        }

        @Override
        public final void handleMessage(Message msg) {
            ScanApi scanner = scannerRef.get();
            if (null != scanner) {
                switch (msg.what) {
                    case 2: //扫描超时
                        ScanSetting setting = (ScanSetting) msg.obj;
                        if (null != setting) {
                            // This runs on the main thread, as the MainThread annotation on
                            // ScanApi.stopScan expects.
                            scanner.stopScan(setting);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     *
     * 该handler在扫描线程处理扫描事件并通知到业务方
     *
     */
    public static final class MessageHandler extends Handler {

        private final WeakReference<BaseScanner> scannerRef;

        public MessageHandler(Looper looper, BaseScanner scanner) {
            super(looper);
            scannerRef = new WeakReference<>(scanner);
        }

        @Override
        public final void handleMessage(Message msg) {
            BaseScanner scanner = scannerRef.get();
            if (null != scanner) {
                switch (msg.what) {
                    case 0: // device found
                        BleDevice device = (BleDevice) msg.obj;
                        if (null != device) {
                            // arg1 carries the scan tag that is used to look up listeners.
                            scanner.dispatchDevice(msg.arg1, device);
                        }
                        break;
                    case 1: // scan status
                        // arg1 is passed as the tag and arg2 as the result.
                        scanner.onScanStatus(msg.arg1, msg.arg2);
                        break;
                    case 16: // batch results
                        // This is an unchecked cast: for this what code, msg.obj must hold a List
                        // of ScanResult.
                        List<ScanResult> results = (List<ScanResult>) msg.obj;
                        if (null != results) {
                            scanner.dispatchResults(msg.arg1, results);
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }
}
