/*
 * Runs periodic Bluetooth LE beacon scans through ScanCenter and keeps a short, de-duplicated list
 * of the beacons it decodes. A JSON config read from ReporterPrefs sets the timing, the strategy
 * and the list sizes, and it is parsed again whenever ReporterPrefs reports a change. A
 * LocationTimer starts each scan while the app is in the foreground. The inner callback tracks
 * whether a scan is running, throttles result batches, decodes beacon advertisements into records
 * and hands the list to BleScanManager. Each method first asks PatchProxy whether a redirect is
 * registered, and if so lets it handle the call instead of the body.
 */
package com.meituan.android.common.locate.provider;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.scancenter.ScanCenter;
import com.android.scancenter.scan.callback.BatchScanCallback;
import com.android.scancenter.scan.callback.ScanCallback;
import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.setting.ScanOptions;
import com.android.scancenter.scan.setting.ScanSetting;
import com.meituan.android.common.locate.ble.BleScanManager;
import com.meituan.android.common.locate.lifecycle.AppLifecycle;
import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents;
import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.meituan.android.common.locate.util.BytesUtils;
import com.meituan.android.common.locate.util.LocationTimer;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BleInfoProvider implements ReporterPrefs.ReportListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "BLEInfoProvider ";
    private static final String MARS_LOCATE_NAME = "marslocate";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object to
     * another thread.
     */
    private static volatile BleInfoProvider instance = null;
    private boolean firstStartDone;
    private static final String SCAN_TIMEOUT_KEY = "scan_timeout";
    private static final String SCAN_INTERVAL_KEY = "scan_interval";
    private static final String SCAN_OUTPUT_INTERVAL_KEY = "scan_output_interval";
    private static final String REPORT_TIMEOUT_KEY = "report_timeout";
    private static final String CALLBACK_LIST_CAPACITY_KEY = "callback_list_capacity";
    private static final String SCAN_STRATEGY_KEY = "scan_strategy";
    private static final String SCAN_RESULT_LIST_SIZE_KEY = "scan_result_list_size";
    private static final String SCAN_FIRST_DELAY_KEY = "scan_fist_delay";
    private SharedPreferences preferences;
    private long lastScanTime = 0;
    /**
     * Holds the newest beacon records in arrival order, oldest first. saveBeaconRecord trims it to
     * callbackListCapacity, and the same list object is handed to BleScanManager after each batch.
     */
    private LinkedList<BleBeaconRecord> scanResults = new LinkedList<>();
    private Context appContext;
    private boolean bleScanEnabled = false;

    private LocationTimer scanTimer;
    private String bleScanConfig;
    /**
     * Defaults in milliseconds (a 59 s timeout, a 60 s interval, 1 s between accepted batches),
     * used until a config parses and overwrites them.
     */
    private long scanTimeout = 59 * 1000, scanInterval = 60 * 1000, scanOutputInterval = 1 * 1000;
    /**
     * scanStrategy defaults to 7, which isScanStrategyValid rejects, so scanning stays off until a
     * config supplies 1, 2 or 3.
     */
    private int callbackListCapacity = 10, scanResultListSize = 50, scanFirstDelay = 5 * 1000, scanStrategy = 7;
    private ScanSetting scanSetting;
    private ScanCallback scanCallback;
    /**
     * Written only from scanner callbacks, but read by startBeaconScan, stopBeaconScan and
     * updateScanState on other threads, hence volatile.
     */
    private volatile boolean bleScanStarted;

    /**
     * Returns null for a null context rather than throwing. Once an instance exists, later
     * contexts are ignored and the first one's application context stays in use.
     */
    public static BleInfoProvider getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4e954a77056c390edd1ad231887a93bc", 4611686018427387904L)) {
            return (BleInfoProvider) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4e954a77056c390edd1ad231887a93bc");
        } else {
            if (context == null) {
                return null;
            }
            if (instance == null) {
                synchronized (BleInfoProvider.class) {
                    if (instance == null) {
                        instance = new BleInfoProvider(context);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * The order matters. The config must be parsed before buildScanSetting reads the timeout, list
     * size and strategy, and the timer must exist before updateScanState can stop it or set its
     * interval. The listener is registered last, so onConfigChanged never sees a half-built
     * object.
     */
    public BleInfoProvider(Context appContext) {
        if (PatchProxy.isSupport(new Object[]{appContext}, this, changeQuickRedirect, false, "6191749d9e18d414c37926b8ec0a1fbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appContext}, this, changeQuickRedirect, false, "6191749d9e18d414c37926b8ec0a1fbd");
            return;
        }
        this.firstStartDone = false;
        this.appContext = appContext.getApplicationContext();
        this.preferences = ReporterPrefs.getPreferences();
        this.bleScanConfig = preferences.getString("ble_scan_config_new", "");
        scanCallback = new BleScanCallback();

        parseConfig(bleScanConfig);
        buildScanSetting();
        createScanTimer();
        updateScanState();

        ReporterPrefs.addListener(this);
        LogUtils.d("BLEInfoProvider ble scan config is : " + bleScanConfig);
    }

    /**
     * Every key is required. json.getLong and getInt throw if a key is missing or mistyped, and
     * the catch then turns scanning off. Fields assigned before the failing key keep their new
     * values. An empty string disables scanning without touching any value.
     */
    private void parseConfig(String configString) {
        if (PatchProxy.isSupport(new Object[]{configString}, this, changeQuickRedirect, false, "8d0ee4abfdd23bfacfa28b05d48ecfee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{configString}, this, changeQuickRedirect, false, "8d0ee4abfdd23bfacfa28b05d48ecfee");
            return;
        }

        if (TextUtils.isEmpty(configString)) {
            bleScanEnabled = false;
            return;
        }
        try {
            JSONObject json = new JSONObject(configString);
            scanInterval = json.getLong(SCAN_INTERVAL_KEY);
            scanOutputInterval = json.getLong(SCAN_OUTPUT_INTERVAL_KEY);
            scanTimeout = json.getLong(SCAN_TIMEOUT_KEY);
            scanStrategy = json.getInt(SCAN_STRATEGY_KEY);
            callbackListCapacity = json.getInt(CALLBACK_LIST_CAPACITY_KEY);
            scanResultListSize= json.getInt(SCAN_RESULT_LIST_SIZE_KEY);
            scanFirstDelay = json.getInt(SCAN_FIRST_DELAY_KEY);
            // Scanning is enabled only when the parsed strategy is 1, 2 or 3. The other values
            // still get copied into BleScanManager below.
            bleScanEnabled = isScanStrategyValid(scanStrategy);
            long reportInterval = json.getLong(REPORT_TIMEOUT_KEY);
            BleScanManager.callbackListCapacity = callbackListCapacity;
            BleScanManager.reportTimeout = reportInterval;
            BleScanManager.scanStrategy = scanStrategy;
        } catch (Exception e) {
            LogUtils.d("configBleScan error:" + e.toString());
            bleScanEnabled = false;
        }
    }

    /**
     * Builds a one-shot scan (continuous off) that stops after scanTimeout, groups results in
     * 5-second periods and reports batches of up to scanResultListSize devices. The tag is what
     * stopBeaconScan later uses to stop it.
     */
    private void buildScanSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d339d6cac43e8f20b4c3b37a9b90703", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d339d6cac43e8f20b4c3b37a9b90703");
            return;
        }
        ScanOptions scanOptions;
        ScanOptions.Builder builderOptions = new ScanOptions.Builder();
        builderOptions.setScanTimeout(scanTimeout);
        builderOptions.continuousScan = false;
        builderOptions.setScanPeriod(5 * 1000);
        scanOptions = builderOptions.build();

        ScanSetting.ReportOptions reportOptions = null;
        reportOptions = reportOptions.create(true, scanResultListSize);
        ScanSetting.Builder builderSetting = new ScanSetting.Builder(scanOptions);
        builderSetting.reportOptions = reportOptions;
        builderSetting.tag = MARS_LOCATE_NAME;
        builderSetting.scanMode = 3;

        // Strategies 1 and 2 map directly to scan modes 1 and 2. Strategy 3 and every other value
        // keep mode 3, which was set just above.
        switch (scanStrategy) {
            case 1:
                builderSetting.scanMode = 1;
                break;
            case 2:
                builderSetting.scanMode = 2;
                break;
            case 3:
                builderSetting.scanMode = 3;
            default:
                break;
        }

        scanSetting = builderSetting.build();
    }

    /**
     * Reconciles the timer and the scanner with bleScanEnabled. If scanning is now disabled, a
     * running scan is stopped through stopBeaconScan, which also stops the timer; otherwise only
     * the timer is stopped. When scanning is enabled, the timer simply takes the current
     * scanInterval.
     */
    private void updateScanState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf4aac3caa6262b542d53f214e9689ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf4aac3caa6262b542d53f214e9689ed");
            return;
        }
        // 通过策略判断是否需要立即关闭扫描
        if (!bleScanEnabled && bleScanStarted) {
            LogUtils.d(LOG_TAG + " ble scan stop");
            stopBeaconScan();
            return;
        }

        if (!bleScanEnabled && scanTimer != null) {
            scanTimer.stop();
            return;
        }

        if (scanTimer != null) {
            scanTimer.setInterval(scanInterval);
        }
    }

    /**
     * The timer task runs every scanInterval once startBeaconScan starts it. It stops itself while
     * the app is in the background, so it needs another startBeaconScan call to resume.
     */
    private void createScanTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61bef18ade2d85fa78f29428f8118606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61bef18ade2d85fa78f29428f8118606");
            return;
        }
        Runnable runnable;
        runnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1c7d060d0133a16d2330274099a2edc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1c7d060d0133a16d2330274099a2edc");
                    return;
                }
                AppLifecycle.getInstance();
                if (AppLifecycle.isBackground) {
                    scanTimer.stop();
                    return;
                }
                // Rebuilds the setting if it was never built, so a scan is never started with a
                // null setting.
                if (scanSetting == null) {
                    buildScanSetting();
                }
                if (scanSetting != null && appContext != null) {
                    // A failure to start is only reported to Sniffer. The timer keeps running and
                    // tries again on its next tick.
                    try {
                        ScanCenter.startScan(appContext, scanSetting, scanCallback);
                    } catch (Exception e) {
                        Sniffer.report(new SnifferEvents.SnifferEvent("ble_scan_module", "type_scan_error", "", ""));
                    }
                }
            }
        };
        scanTimer = new LocationTimer().setInterval(scanInterval);
        scanTimer.task = runnable;
    }

    /**
     * Returns true only when the timer was started. It returns false below API 21, while a scan is
     * already running, when config has disabled scanning, or when no timer exists. The start event
     * is reported to Sniffer before the enabled check, so rejected calls are counted too.
     */
    public boolean startBeaconScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "830d35d648e8d95e4fe7744a0c969745", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "830d35d648e8d95e4fe7744a0c969745");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        Sniffer.report(new SnifferEvents.SnifferEvent("ble_scan_module", "type_scan_start", "", ""));
        LogUtils.d("Beacon BLEInfoProvider start...");

        if (bleScanStarted || !bleScanEnabled) {
            LogUtils.d("Beacon ble start failed : bleScanStarted is " + bleScanStarted + " bleScanEnabled is " + bleScanEnabled);
            return false;
        }

        if (scanTimer != null) {
            // The first start waits scanFirstDelay (5000 by default). Every later start waits a
            // fixed 2000 before the first tick.
            if (!firstStartDone) {
                firstStartDone = true;
                scanTimer.startDelayed(scanFirstDelay);
            } else {
                scanTimer.startDelayed(2 * 1000);
            }
            return true;
        }

        LogUtils.d("Beacon ble start failed : bleScanStarted is " + bleScanStarted + " bleScanEnabled is " + bleScanEnabled);
        return false;
    }

    /**
     * The timer is always stopped, even when no scan is running. The return value tells whether a
     * live scan was told to stop through its tag.
     */
    public boolean stopBeaconScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0faeabdd14067cef3f40a1abb4b5a710", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0faeabdd14067cef3f40a1abb4b5a710");
        }
        LogUtils.d("Beacon BLEInfoProvider stop...");
        if (scanTimer != null) {
            scanTimer.stop();
        }

        if (!bleScanStarted) {
            return false;
        }

        Sniffer.report(new SnifferEvents.SnifferEvent("ble_scan_module", "type_scan_stop", "", ""));
        ScanCenter.stopByTag(MARS_LOCATE_NAME);
        return true;
    }

    /**
     * Looks for the two-byte marker 0x02 0x15 at record positions offset+2 and offset+3, for
     * offset 2 to 5. For example, offset 5 checks bytes 7 and 8. The bound offset + 3 < length
     * keeps short records from being read past their end. Any exception thrown while parsing is
     * logged and the device is skipped.
     */
    private void findBeaconPayload(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (PatchProxy.isSupport(new Object[]{device, Integer.valueOf(rssi), scanRecord}, this, changeQuickRedirect, false, "4b779e862d181fc43bbb9362b80d3be0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{device, Integer.valueOf(rssi), scanRecord}, this, changeQuickRedirect, false, "4b779e862d181fc43bbb9362b80d3be0");
            return;
        }
        try {
            boolean match = false;
            int startLoc = -1;
            for (int offset = 2; offset <= 5 && offset + 3 < scanRecord.length; offset++) {
                if ((scanRecord[offset + 2] & 0xff) == 0x02 &&
                        (scanRecord[offset + 3] & 0xff) == 0x15) {
                    match = true;
                    startLoc = offset;
                    break;
                }
            }

            if (match) {
                parseBeaconInfo(device, rssi, scanRecord, startLoc);
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Decodes a fixed layout that begins 4 bytes after startByte: a 16-byte UUID, a 2-byte major,
     * a 2-byte minor, then one tx-power byte. With startByte 5, the UUID fills bytes 9 to 24,
     * major 25 to 26, minor 27 to 28, and tx power byte 29.
     */
    private void parseBeaconInfo(BluetoothDevice device, int rssi, byte[] scanRecord, int startByte) {
        if (PatchProxy.isSupport(new Object[]{device, Integer.valueOf(rssi), scanRecord, Integer.valueOf(startByte)}, this, changeQuickRedirect, false, "654a8b1b9213e78ef065db48a7295207", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{device, Integer.valueOf(rssi), scanRecord, Integer.valueOf(startByte)}, this, changeQuickRedirect, false, "654a8b1b9213e78ef065db48a7295207");
            return;
        }
        int uuidLength = 16, majorLength = 2, minorLength = 2;
        if (startByte + 2 + 2 + uuidLength + majorLength + minorLength >= scanRecord.length) {
            byte[] newScanRecord = new byte[31];
            System.arraycopy(scanRecord, 0, newScanRecord, 0, scanRecord.length);
            for (int ii = scanRecord.length; ii < 31; ii++) {
                newScanRecord[ii] = 0;
            }
        }
        byte[] proximityUuidBytes = new byte[uuidLength];
        System.arraycopy(scanRecord, startByte + 2 + 2, proximityUuidBytes, 0, uuidLength);
        String hexString = BytesUtils.bytesToHex(proximityUuidBytes);
        // Splits the 32 hex characters into 8-4-4-4-12 groups joined by dashes, the usual text
        // form of a UUID.
        String proximityUuid = hexString.substring(0, 8) + "-"
                + hexString.substring(8, 12) + "-"
                + hexString.substring(12, 16) + "-"
                + hexString.substring(16, 20) + "-"
                + hexString.substring(20, 32);

        int major = BytesUtils.toInt(scanRecord[startByte + 2 + 2 + uuidLength],
                scanRecord[startByte + 2 + 2 + uuidLength + 1]);
        int minor = BytesUtils.toInt(scanRecord[startByte + 2 + 2 + uuidLength + 2],
                scanRecord[startByte + 2 + 2 + uuidLength + 3]);
        String address = device.getAddress();
        // Read as a signed Java byte, so values from 0x80 up come out negative, which is how tx
        // power in dBm is stored.
        int txPower = scanRecord[startByte + 2 + 2 + uuidLength + majorLength + minorLength];
        String localName = "";
        String manufacturerName = "";
        String serviceUuids = "";
        String serviceData = "";
        String rawAdvData = "";
        String channelIndex = "";
        // The extra fields below are best effort. If any of them throws, the record is still saved
        // with whichever strings were filled in before the failure.
        BytesUtils rawValueParser = BytesUtils.parse(scanRecord);
        try {
            serviceUuids = rawValueParser.serviceUuids;
            manufacturerName = rawValueParser.manufacturerName;
            StringBuilder buffer = new StringBuilder();
            if (rawValueParser.serviceDataMap != null) {
                // Each service-data entry becomes key'bytes, and entries are joined by ':'. The
                // trailing ':' is removed after the loop.
                for (Map.Entry entry : rawValueParser.serviceDataMap.entrySet()) {
                    Object o = entry.getValue();
                    if (o instanceof byte[]) {
                        byte[] bytes = (byte[]) o;
                        buffer.append(entry.getKey() + "'" + BytesUtils.formatBytes(bytes) + ":");
                    }
                }
                if (buffer.toString().endsWith(":")) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
            }
            serviceData = buffer.toString();
            LogUtils.d(LOG_TAG + "parseBeaconInfo is " + serviceData);
            localName = device.getName();
            rawAdvData = BytesUtils.toHexString(scanRecord, 0, scanRecord.length);
            channelIndex = rawValueParser.channelIndex + "";
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        saveBeaconRecord(address, proximityUuid, major, minor, txPower, rssi,
                serviceUuids, localName, manufacturerName, serviceData, rawAdvData, channelIndex);
    }

    /**
     * Beacons are identified by UUID, major and minor. A repeat sighting refreshes only the time,
     * rssi and tx power of the existing record, keeping its original address and other strings.
     */
    private void saveBeaconRecord(String address, String proximityUuid, int major, int minor, int txPower, int rssi,
                                  String serviceUuids, String localName, String manufacturerName, String serviceData,
                                  String rawAdvData, String channelIndex) {
        if (PatchProxy.isSupport(new Object[]{address, proximityUuid, Integer.valueOf(major), Integer.valueOf(minor), Integer.valueOf(txPower), Integer.valueOf(rssi), serviceUuids, localName, manufacturerName, serviceData, rawAdvData, channelIndex}, this, changeQuickRedirect, false, "edea506dad684541d0908e15c70bfaeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address, proximityUuid, Integer.valueOf(major), Integer.valueOf(minor), Integer.valueOf(txPower), Integer.valueOf(rssi), serviceUuids, localName, manufacturerName, serviceData, rawAdvData, channelIndex}, this, changeQuickRedirect, false, "edea506dad684541d0908e15c70bfaeb");
            return;
        }
        boolean modifyExist = false;
        long now = System.currentTimeMillis();
        // Locked on the list itself so the scan-then-add and the trimming happen as one step.
        synchronized (scanResults) {
            for (BleBeaconRecord record : scanResults) {
                if (record.matches(proximityUuid, major, minor)) {
                    modifyExist = true;
                    record.updateTime = now;
                    record.rssi = rssi;
                    record.txPower = txPower;
                    break;
                }
            }
            if (!modifyExist) {
                scanResults.add(new BleBeaconRecord(now, address, proximityUuid, major, minor,
                        txPower, rssi, serviceUuids, localName, manufacturerName, serviceData,
                        rawAdvData, channelIndex));
            }

            int size = scanResults.size();
            // Drops the oldest entries until at most callbackListCapacity remain. With capacity 10
            // and 12 entries, size goes 12, 11, 10, so exactly two removeFirst calls run.
            while (size-- > callbackListCapacity) {
                if (scanResults.size() > 0) {
                    scanResults.removeFirst();
                }
            }
        }
    }

    /**
     * Only strategies 1, 2 and 3 enable scanning. Any other value, including the default 7,
     * disables it.
     */
    private boolean isScanStrategyValid(int strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, this, changeQuickRedirect, false, "30ea20b40a0dce1c6b38133824c566de", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{strategy}, this, changeQuickRedirect, false, "30ea20b40a0dce1c6b38133824c566de");
        }
        if (strategy == 2 || strategy == 1 || strategy == 3) {
            return true;
        }
        return false;
    }

    @Override
    public void onConfigRequestStart() {

    }

    /**
     * Reacts only to a non-empty config that differs from the last one applied. An empty stored
     * value is ignored, so clearing the config leaves the current settings in force. The
     * ScanSetting built at construction is not rebuilt here, but the timer interval and the
     * enabled state are updated.
     */
    @Override
    public void onConfigChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10556a63f3e82406bce5252e4e69e677", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10556a63f3e82406bce5252e4e69e677");
            return;
        }
        String currentBleScanConfig = preferences.getString("ble_scan_config_new", "");
        if (TextUtils.isEmpty(currentBleScanConfig) || currentBleScanConfig.equals(bleScanConfig)) {
            return;
        }
        LogUtils.d(LOG_TAG + "ble config changed is : " + currentBleScanConfig);
        bleScanConfig = currentBleScanConfig;
        parseConfig(bleScanConfig);
        updateScanState();
    }

    @Override
    public void onConfigRequestFinish() {

    }

    /**
     * Receives scanner events for this provider. The state callbacks keep bleScanStarted in step
     * with the real scanner, and onBatchReady feeds decoded beacons into scanResults.
     */
    final class BleScanCallback extends BatchScanCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BleScanCallback() {
            if (PatchProxy.isSupport(new Object[]{BleInfoProvider.this}, this, changeQuickRedirect, false, "00efabf82fd958c00e958211a9fe81ee", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{BleInfoProvider.this}, this, changeQuickRedirect, false, "00efabf82fd958c00e958211a9fe81ee");
            }
        }

        @Override
        public void onBatchResult(List<BleDevice> results) {
            if (PatchProxy.isSupport(new Object[]{results}, this, changeQuickRedirect, false, "8a89181af9a03aa3c18eb07a464fd501", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{results}, this, changeQuickRedirect, false, "8a89181af9a03aa3c18eb07a464fd501");
                return;
            }
            // 扫描器结束时更新状态
            bleScanStarted = false;
        }

        @Override
        public void onBatchReady(@NonNull List<BleDevice> bleDevices) {
            if (PatchProxy.isSupport(new Object[]{bleDevices}, this, changeQuickRedirect, false, "c3b87bf5d372846c013c848f8fb9f04c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{bleDevices}, this, changeQuickRedirect, false, "c3b87bf5d372846c013c848f8fb9f04c");
                return;
            }

            // Batches that arrive after config disabled scanning are dropped.
            if (!bleScanEnabled) {
                return;
            }
            if (bleDevices == null || bleDevices.size() == 0) {
                LogUtils.d("Beacon scan result: bleDevices == null || bleDevices.size() == 0");
                return;
            }
            LogUtils.d("Beacon scan result: size:" + bleDevices.size());

            // Throttles processing. A batch is handled only when more than scanOutputInterval has
            // passed since the last handled one, so with the default 1000, a batch 400 after the
            // previous accepted one is discarded. Because lastScanTime starts at 0, the first
            // batch always passes.
            if (System.currentTimeMillis() - lastScanTime > scanOutputInterval) {
                lastScanTime = System.currentTimeMillis();
            } else {
                return;
            }

            // Uses the same class lock as getInstance, so only one batch is decoded and published
            // at a time.
            synchronized (BleInfoProvider.class) {
                if (bleDevices != null) {
                    for (BleDevice device : bleDevices) {
                        findBeaconPayload(device.bluetoothDevice, device.rssi, device.scanRecord);
                    }
                    // Publishes the whole list, including beacons kept from earlier batches, not
                    // just the ones seen in this batch.
                    BleScanManager.getInstance().updateBeaconList(scanResults);
                }
            }
        }

        @Override
        public void onScanStateChanged(boolean isScanning) {
            if (PatchProxy.isSupport(new Object[]{(byte) (isScanning ? 1 : 0)}, this, changeQuickRedirect, false, "95dd5d2a6dbe86cd48ef72231d2e0a85", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{(byte) (isScanning ? 1 : 0)}, this, changeQuickRedirect, false, "95dd5d2a6dbe86cd48ef72231d2e0a85");
                return;
            }
            // 扫描器开关时更新状态
            bleScanStarted = isScanning;
        }

        @Override
        public void onScanError(Exception exception) {
            if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "924cf21a2685909c95b925a3c3a980ff", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "924cf21a2685909c95b925a3c3a980ff");
                return;
            }
            // 扫描异常时更新状态并停止扫描
            Sniffer.report(new SnifferEvents.SnifferEvent("ble_scan_module", "type_scan_failed", "", ""));
            // Clears the running flag and stops the timer, so no further scans start until
            // startBeaconScan is called again.
            bleScanStarted = false;
            stopBeaconScan();
        }
    }
}
