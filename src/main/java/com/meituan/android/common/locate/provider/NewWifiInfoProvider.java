/*
 * Runs periodic Wi-Fi scans and keeps the latest access-point list in two forms: raw, and sorted
 * strongest-first. start() requests a scan and posts MSG_SCAN to scanHandler, whose callback
 * requests again and reposts itself at intervals taken from the reporter, until stop() clears the
 * scanning flag and pending messages. updateScanResults() pulls the platform's cached results
 * under LOCK and refetches when scanResultTime has moved, the list is empty, or it is older than
 * 20 s; it then rebuilds sortedScanResults, which callers read through copying getters. Each
 * method first checks PatchProxy and, when a redirect is registered, dispatches to it instead of
 * running its body.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.platform.logs.LocateLogs;
import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents;
import com.meituan.android.common.locate.reporter.LocateConfig;
import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.meituan.android.common.locate.util.BssidUtils;
import com.meituan.android.common.locate.util.CallbackHandler;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.PermissionNames;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class NewWifiInfoProvider {
    private static final String TAG = "NewWifiInfoProvider [wifi] ";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance serializes updateScanResults() on the same monitor.
     */
    private static final Object LOCK;
    private static final int MSG_SCAN = 1;
    private Context appContext;
    /**
     * Elapsed time of the last fetch whose BSSID/timestamp set differed from the previous one;
     * below API 17 it is updated on every fetch.
     */
    long lastScanTime;
    /**
     * Value of scanResultTime consumed by the last refetch; a mismatch with scanResultTime tells
     * updateScanResults() that new results are due.
     */
    private long lastResultTime;
    /**
     * Time of the last startScan() call made under limitScanFrequency, used to throttle the next
     * one.
     */
    private long lastStartScanTime;
    /**
     * BSSID-to-ScanResult.timestamp map from the previous fetch; comparing against it detects an
     * unchanged result set.
     */
    private HashMap<String, Long> bssidTimestamps;
    private long scanStartTime;
    private Handler.Callback scanCallback;
    Handler scanHandler;
    List<ScanResult> sortedScanResults;
    private ArrayList<ScanResult> scanResults;
    private WifiManager wifiManager;
    boolean wifiStateChanged;
    /**
     * Marks when results were last expected to change; refreshScanTime() and updateScanResults()
     * move it forward, which triggers a refetch.
     */
    long scanResultTime;
    long wifiAge;
    /**
     * Delays in ms for the API 28+ schedule, indexed by scanIndex.
     */
    private long[] scanIntervals;
    /**
     * Read by the handler callback before each scan; stop() clears it so a message delivered
     * afterwards ends the loop without reposting.
     */
    boolean scanning;
    private int scanIndex;
    private LocateReporter reporter;


    static {
        LOCK = new Object();
    }

    /**
     * Only builds state and the handler; no scan starts until start() is called.
     */
    public NewWifiInfoProvider(Context mContext) {
        Object[] objArr = {mContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3072843e0b4286995a7b2a5e32fae5ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3072843e0b4286995a7b2a5e32fae5ab");
            return;
        }
        this.bssidTimestamps = new HashMap<String, Long>(36);
        this.sortedScanResults = new ArrayList<ScanResult>();
        this.scanResults = new ArrayList<ScanResult>();
        this.wifiStateChanged = false;
        this.scanResultTime = 0L;
        this.lastScanTime = 0L;
        // Defaults only; start() and the handler callback overwrite this with
        // reporter.wifiScanIntervals.
        this.scanIntervals = new long[]{15000L, 15000L, 30000L, 60000L};
        this.scanning = false;
        this.scanIndex = 0;
        this.scanStartTime = 0L;
        this.lastStartScanTime = 0L;
        this.scanCallback = new Handler.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "d665829391fe3642830a1decb18ce485", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "d665829391fe3642830a1decb18ce485");
                }
                switch (message.what) {
                    case MSG_SCAN:
                        if (!NewWifiInfoProvider.this.isScanning()) {
                            LogUtils.d(TAG + "scan has stoped");
                            return true;
                        }
                        LogUtils.d(TAG + "scan is running,received msg and start scan");
                        NewWifiInfoProvider.this.requestScan();
                        // From API 28 the delay cycles through the interval array: with four
                        // entries the index runs 1, 2, 3, then reaches 4 and wraps to 0, so the
                        // delays after start()'s arr[0] are arr[1], arr[2], arr[3], arr[0], arr[1]
                        // and so on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            NewWifiInfoProvider.this.nextScanIndex();
                            // The array is re-read each cycle, so a changed reporter setting takes
                            // effect on the next post, and a null array ends the loop.
                            NewWifiInfoProvider.this.scanIntervals = NewWifiInfoProvider.this.getReporter().wifiScanIntervals;
                            if (NewWifiInfoProvider.this.getScanIntervals() == null) {
                                return true;
                            }
                            int timesLenght = NewWifiInfoProvider.this.getScanIntervals().length;
                            if (NewWifiInfoProvider.this.getScanIndex() >= timesLenght) {
                                //resetScan
                                NewWifiInfoProvider.this.resetScanIndex(0);
                            }
                            // Reached only for an empty array: after the reset the index 0 is
                            // still not below length 0, so the loop stops without reposting.
                            if (NewWifiInfoProvider.this.getScanIntervals().length <= NewWifiInfoProvider.this.getScanIndex()) {
                                return true;
                            }
                            LogUtils.d(TAG + "system version >= 28,send next scan message");
                            NewWifiInfoProvider.this.getScanHandler().sendEmptyMessageDelayed(MSG_SCAN, NewWifiInfoProvider.this.getScanIntervals()[NewWifiInfoProvider.this.getScanIndex()]);
                            return true;
                        }
                        LogUtils.d(TAG + "system version < 28,send next scan message");
                        // Below API 28 every repost uses the single fixed wifiScanInterval.
                        NewWifiInfoProvider.this.getScanHandler().sendEmptyMessageDelayed(MSG_SCAN, NewWifiInfoProvider.this.getReporter().wifiScanInterval);
                        return true;
                    default:
                        LocateLogs.log(" NewWifiInfoProvider::handleMessage else MESSAGE_START_SCAN");
                        return false;
                }
            }
        };
        this.scanHandler = new CallbackHandler(this.scanCallback);
        // If getting the service or the reporter throws, these fields stay null; requestScan()
        // then returns false and fetchScanResults() returns an empty list.
        try {
            this.appContext = mContext.getApplicationContext();
            this.wifiManager = (WifiManager) this.appContext.getSystemService(Context.WIFI_SERVICE);
            this.reporter = LocateReporter.getInstance(mContext);
        } catch (Exception e) {
            LogUtils.d(TAG + "init exception: " + e.getMessage());
        }
    }


    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0b78cca3b97f99f31a49ce21e50fb33c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0b78cca3b97f99f31a49ce21e50fb33c");
            return;
        }
        LogUtils.d(TAG + " onStart");
        LocateLogs.log(" NewWifiInfoProvider::onStart");
        // Set before the first message is posted so the callback treats scanning as active.
        this.scanning = true;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
        // The steps below repeat initScan() and are guarded by the same PatchProxy key.
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "1456a03308b1b5598691ee49cff501f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "1456a03308b1b5598691ee49cff501f6");
            return;
        }
        LogUtils.d(TAG + "init scan");
        requestScan();
        this.scanIndex = 0;
        this.scanIntervals = this.reporter.wifiScanIntervals;
        // A null or empty array schedules nothing on any API level, so only the immediate scan
        // request above runs.
        if (this.scanIntervals == null || this.scanIntervals.length <= 0) {
            LocateLogs.log(" NewWifiProvider::initScan:: mScanArr empty ");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            this.scanHandler.sendEmptyMessageDelayed(MSG_SCAN, this.reporter.wifiScanInterval);
        } else {
            this.scanHandler.sendEmptyMessageDelayed(MSG_SCAN, this.scanIntervals[this.scanIndex]);
        }
    }


    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da484e53abc2572091fd1e6d3303accd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da484e53abc2572091fd1e6d3303accd");
            return;
        }
        LogUtils.d(TAG + " onStop");
        LocateLogs.log(" NewWifiInfoProvider::onStop");
        this.scanning = false;
        if (this.scanHandler == null) {
            return;
        }
        // Removing every pending message breaks the repost chain; the flag above covers a message
        // already being handled.
        this.scanHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Returns a new list holding the same ScanResult references, so callers can reorder or clear
     * it without affecting sortedScanResults; a null field yields an empty list.
     */
    public ArrayList<ScanResult> getSortedScanResults() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21fe502363ad63b99ea7f393708b531e", 4611686018427387904L)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21fe502363ad63b99ea7f393708b531e");
        } else if (this.sortedScanResults == null) {
            return new ArrayList<ScanResult>();
        } else {
            ArrayList<ScanResult> copy = new ArrayList<ScanResult>();
            if (!this.sortedScanResults.isEmpty()) {
                copy.addAll(this.sortedScanResults);
            }
            LogUtils.showWifiListLog(TAG + " cloneSortedScanResult ", this.sortedScanResults);
            return copy;
        }
    }


    /**
     * Shallow copy that updateScanResults() hands to the sort, so scanResults itself keeps the
     * platform's order.
     */
    public ArrayList<ScanResult> copyScanResults() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "85d020a8ffeaa4c3543a69d83045e38b", 4611686018427387904L)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "85d020a8ffeaa4c3543a69d83045e38b");
        } else if (this.scanResults == null) {
            return new ArrayList<ScanResult>();
        } else {
            ArrayList<ScanResult> copy = new ArrayList<>();
            if (!this.scanResults.isEmpty()) {
                copy.addAll(this.scanResults);
            }
            LogUtils.showWifiListLog(TAG + " cloneScanResult ", this.scanResults);
            return copy;
        }
    }


    public void updateScanResults() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "71c10a441a23db310cadc89412e10fc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "71c10a441a23db310cadc89412e10fc3");
            return;
        }
        LogUtils.d(TAG + "updateScanResult start");
        // Makes the check-fetch-replace sequence atomic across threads and instances.
        synchronized (LOCK) {
            // Consumes the wifiStateChanged flag; that step only logs the current state and does
            // not force a refetch.
            onWifiStateChanged();
            boolean resultsStale = false;
            // scanResultTime has moved since the last refetch, for example after
            // refreshScanTime(), so the cached results are replaced.
            if (this.lastResultTime != this.scanResultTime) {
                LogUtils.d(TAG + "updateScanResult receive new result,getScanResult");
                List<ScanResult> fetched = null;
                try {
                    fetched = this.fetchScanResults();
                } catch (Exception e) {
                    LogUtils.d(TAG + " getScanResults exception");
                }
                this.lastResultTime = this.scanResultTime;
                // Cleared even when the fetch threw or returned nothing, which leaves the list
                // empty so the block below retries.
                this.scanResults.clear();
                LogUtils.d(TAG + "updateScanResult clear and add new result");
                if (fetched != null && !fetched.isEmpty()) {
                    this.scanResults.addAll(fetched);
                }
            }
            // Results older than 20 s count as outdated: with scanResultTime at 100000 and now at
            // 125000, the gap of 25000 exceeds 20000.
            if (currentElapsedTime() - this.scanResultTime > 20000) {
                LogUtils.d(TAG + "updateScanResult get new,because receive time is long");
                resultsStale = true;
            }
            if (this.scanResults.isEmpty() || resultsStale) {
                LogUtils.d(TAG + "updateScanResult result is empty,getScanResult again");
                // Moving scanResultTime without updating lastResultTime means the next call also
                // refetches in the first block.
                this.scanResultTime = currentElapsedTime();
                List<ScanResult> fetched = this.fetchScanResults();
                // Only a non-empty fetch replaces the list, so an empty retry keeps whatever was
                // already there.
                if (fetched != null && !fetched.isEmpty()) {
                    this.scanResults.clear();
                    this.scanResults.addAll(fetched);
                }
            }
            compareWifiList(copyScanResults());
        }
    }

    public void clearScanResults() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d1c1f3c4b82db7643b9ef7fa9545cb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d1c1f3c4b82db7643b9ef7fa9545cb2");
        } else {
            // Leaves sortedScanResults and the timestamps as they are; the next
            // updateScanResults() sees an empty list and fetches again.
            this.scanResults.clear();
        }
    }


    /**
     * Sets the flag that the next updateScanResults() consumes.
     */
    public void markWifiStateChanged() {
        this.wifiStateChanged = true;
    }

    public void refreshScanTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e9bbd4f28f50cc304cc634bb38273b1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e9bbd4f28f50cc304cc634bb38273b1f");
        } else if (SystemClock.elapsedRealtime() - this.scanResultTime > 4900) {
            this.scanResultTime = currentElapsedTime();
        }
    }


    public long getLastScanTime() {
        return this.lastScanTime;
    }

    public void saveWifiAge() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7863af5b74869eb0fbb014c3ee02829e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7863af5b74869eb0fbb014c3ee02829e");
            return;
        }
        // Elapsed realtime counts from boot, so the stored value can only be compared with
        // readings from the same boot.
        this.wifiAge = currentElapsedTime();
        SharedPreferences preferences = ReporterPrefs.getPreferences();
        if (preferences != null) {
            // apply() writes asynchronously; a null preferences object skips the save, but wifiAge
            // is still updated in memory.
            preferences.edit().putLong("wifiAge", this.wifiAge).apply();
        }
    }

    /**
     * Strongest-first comparison used up to API 19. It returns 1 when level is weaker, -1 when
     * stronger and 0 on a tie; for example (-70, -50) gives 1, so -50 sorts first.
     */
    private int compareLevels(int level, int level2) {
        Object[] objArr = {new Integer(level), new Integer(level2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5a7bc789fe5d01bf3bbd1b0b65a2a12a", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5a7bc789fe5d01bf3bbd1b0b65a2a12a")).intValue();
        }
        if (level < level2) {
            return MSG_SCAN;
        }
        if (level > level2) {
            return -1;
        }
        return 0;
    }


    private void compareWifiList(List<ScanResult> scanResults) {
        Object[] objArr = new Object[]{scanResults};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b06d58420a8f91b0e6a8c5e29dc20942", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b06d58420a8f91b0e6a8c5e29dc20942");
            return;
        }
        LogUtils.d(TAG + "compareWifiList start");
        // A null or empty input leaves the previous sorted list untouched.
        if (scanResults != null && !scanResults.isEmpty()) {
            Collections.sort(scanResults, new Comparator<ScanResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(ScanResult result, ScanResult result2) {
                    if (PatchProxy.isSupport(new Object[]{result, result2}, this, changeQuickRedirect, false, "e2d533ddf0ef3927e4f1f96791854d9e", 5188146770730811392L)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{result, result2}, this, changeQuickRedirect, false, "e2d533ddf0ef3927e4f1f96791854d9e")).intValue();
                    }
                    // clamp out-of-range signal levels before comparing
                    result.level = result.level > -128 && result.level < 2 ? result.level : -127;
                    // The clamp writes back into the ScanResult objects, which are shared with
                    // scanResults, so a level of 5 or -200 becomes -127 there too and sorts among
                    // the weakest.
                    result2.level = result2.level > -128 && result2.level < 2 ? result2.level : -127;
                    // Above API 19, Integer.compare with swapped arguments gives the same
                    // strongest-first order as compareLevels.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        return Integer.compare(result2.level, result.level);
                    }
                    return NewWifiInfoProvider.this.compareLevels(result.level, result2.level);
                }
            });
            // Only entries with a non-empty BSSID that passes BssidUtils.isValidBssid are kept, in
            // sorted order.
            this.sortedScanResults.clear();
            int i = 0;
            while (i < scanResults.size()) {
                ScanResult scanResult = scanResults.get(i);
                if (scanResult != null && !TextUtils.isEmpty(scanResult.BSSID) && BssidUtils.isValidBssid(scanResult.BSSID)) {
                    this.sortedScanResults.add(scanResult);
                }
                i++;
            }
            LogUtils.d(TAG + "compareWifiList show sorted wifi list");
            LogUtils.showWifiListLog(TAG, this.sortedScanResults);
        }
    }

    private List<ScanResult> fetchScanResults() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a06c27bc62e4aa981a809effa4ef52f", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a06c27bc62e4aa981a809effa4ef52f");
        }
        LogUtils.d(TAG + "getScanResults start");
        // Either location permission is enough; without one, or without a WifiManager, an empty
        // list is returned.
        boolean isWifiListAndMacEnable = LocationUtils.checkPermissions(this.appContext, PermissionNames.FINE_LOCATION_PERMISSIONS) || LocationUtils.checkPermissions(this.appContext, PermissionNames.COARSE_LOCATION_PERMISSIONS);
        if (this.wifiManager != null && isWifiListAndMacEnable) {
            try {
                this.scanStartTime = SystemClock.elapsedRealtime();
                List<ScanResult> scanResults = this.wifiManager.getScanResults();
                Sniffer.report(new SnifferEvents.SnifferEvent("sniffer_module_perm_count", "type_wifi_get_scan_result"));
                // Below API 17 timestamps are not compared, so each fetch updates lastScanTime.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    this.lastScanTime = currentElapsedTime();
                    return scanResults;
                }
                HashMap<String, Long> timestamps = new HashMap<String, Long>(36);
                // getScanResults() may return null, which is passed back as is;
                // updateScanResults() checks for null before use.
                if (scanResults != null) {
                    Iterator it = scanResults.iterator();
                    while (it.hasNext()) {
                        ScanResult scanResult = (ScanResult) it.next();
                        // A duplicate BSSID keeps the timestamp of its last entry.
                        timestamps.put(scanResult.BSSID, scanResult.timestamp);
                    }
                }
                // unchanged results keep the previous scan time
                if (!this.bssidTimestamps.isEmpty() && this.bssidTimestamps.equals(timestamps)) {
                    return scanResults;
                }
                // Replacing the map only on a change keeps the comparison against the last
                // distinct result set.
                this.bssidTimestamps = timestamps;
                this.lastScanTime = currentElapsedTime();
                LogUtils.d(TAG + "getScanResults success");
                return scanResults;
            } catch (SecurityException e) {
                LocateLogs.log("NewWifiProvider::getScanResults::SecurityException = " + e.getMessage());
                LogUtils.d(TAG + " getScanResults  SecurityException");
            } catch (Exception e) {
                LocateLogs.log("NewWifiProvider::getScanResults::Exception = " + e.getMessage());
                LogUtils.d(TAG + " getScanResults Throwable");
            }
        }
        return new ArrayList<ScanResult>();
    }


    /**
     * Requests a scan at once and then posts the first MSG_SCAN: below API 28 after
     * wifiScanInterval, from API 28 after the first array entry.
     */
    private void initScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1456a03308b1b5598691ee49cff501f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1456a03308b1b5598691ee49cff501f6");
            return;
        }
        LogUtils.d(TAG + "init scan");
        requestScan();
        this.scanIndex = 0;
        this.scanIntervals = this.reporter.wifiScanIntervals;
        if (this.scanIntervals == null || this.scanIntervals.length <= 0) {
            LocateLogs.log(" NewWifiProvider::initScan:: mScanArr empty ");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            this.scanHandler.sendEmptyMessageDelayed(MSG_SCAN, this.reporter.wifiScanInterval);
        } else {
            this.scanHandler.sendEmptyMessageDelayed(MSG_SCAN, this.scanIntervals[this.scanIndex]);
        }
    }


    public boolean requestScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df8033bbd2bb4106eb2cffc797817864", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df8033bbd2bb4106eb2cffc797817864")).booleanValue();
        }
        boolean success = false;
        if (this.wifiManager == null) {
            LogUtils.d(TAG + " wifimananger is null");
            return false;
        }
        try {
            LogUtils.d(TAG + " startScan");
            // When the config flag limitScanFrequency is set, scans are throttled on every API
            // level; otherwise only devices below API 26 call startScan().
            boolean isRom = (this.appContext == null || !ConfigProvider.getInstance(this.appContext).limitScanFrequency) ? false : true;
            if (isRom) {
                // For example, with minScanInterval at 30000 and the previous scan 10000 ms ago,
                // this returns false without scanning.
                if (SystemClock.elapsedRealtime() - this.lastStartScanTime < LocateConfig.getInstance().minScanInterval) {
                    return false;
                }
                // Recorded before startScan(), so a call that throws still counts toward the
                // throttle.
                this.lastStartScanTime = SystemClock.elapsedRealtime();
                success = this.wifiManager.startScan();
                LocateLogs.log(" NewWifiInfoProvider::startScan isSuccess= " + success);
                Sniffer.report(LocateReporter.getInstance(this.appContext).wifiScanSnifferEvent);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                LogUtils.d(TAG + " version lower than 26,real startScan");
                success = this.wifiManager.startScan();
                LocateLogs.log(" NewWifiInfoProvider::startScan <Android o isSuccess = " + success);
                Sniffer.report(LocateReporter.getInstance(this.appContext).wifiScanSnifferEvent);
            }
            // From API 26 without the flag no scan is started, and false is returned.
            return success;
        } catch (Exception e) {
            LocateLogs.log(" NewWifiInfoProvider::startScan Exceptionn e = " + e.getMessage());
            LogUtils.d(TAG + "startScan wifi exception: " + e.getMessage());
            return success;
        }
    }

    /**
     * Clears the flag first so each markWifiStateChanged() is consumed once; the state it reads is
     * only logged.
     */
    private void onWifiStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0522f2acae8af9abd04f33cc32660a1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0522f2acae8af9abd04f33cc32660a1b");
            return;
        }
        LogUtils.d(TAG + "onWifiStateChange ");
        if (!this.wifiStateChanged) {
            return;
        }
        this.wifiStateChanged = false;
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager != null) {
            int i = WifiManager.WIFI_STATE_UNKNOWN;
            try {
                i = wifiManager.getWifiState();
            } catch (Exception e) {
                LogUtils.d(TAG + " getWifiState exception");
            }
            LogUtils.d(TAG + "onWifiStateChange wifi changed:" + i);
        }
    }

    /**
     * Every timestamp in the class comes from this monotonic boot clock, so differences stay valid
     * when the wall clock changes.
     */
    static long currentElapsedTime() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "7ccac806ecff82f7808b4180f5102aba", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "7ccac806ecff82f7808b4180f5102aba")).longValue();
        }
        return SystemClock.elapsedRealtime();
    }

    boolean isScanning() {
        return this.scanning;
    }

    Handler getScanHandler() {
        return this.scanHandler;
    }

    long[] getScanIntervals() {
        return this.scanIntervals;
    }

    int getScanIndex() {
        return this.scanIndex;
    }

    /**
     * Post-increment that returns the old index; the callback ignores the return value and reads
     * getScanIndex() afterwards.
     */
    int nextScanIndex() {
        int i = this.scanIndex;
        this.scanIndex = i + 1;
        return i;
    }

    void resetScanIndex(int i) {
        this.scanIndex = i;
    }

    LocateReporter getReporter() {
        return this.reporter;
    }
}
