/*
 * Tracks the quality of location fixes and the device conditions that affect them. As a
 * LocationListener2 attached to each LocationClient passed to addClient, process sorts every fix
 * into one of five counters plus a separate flagged count, checks duplicates per vendor, and hands
 * the fix back unchanged. As a StatusListener registered with ClientConfig in the constructor,
 * onStatusChanged keeps wifi, GPS, cell, screen, foreground and background-permission states in
 * the same QualityStats object and reports changes to QualityListeners. getStats recomputes the
 * total and ratio on each call, and stop detaches from clients and from ClientConfig. Every method
 * first offers its call to PatchProxy and skips its own body when a redirect handles it.
 */
package com.meituan.qcs.android.location.interceptor.quality;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.qcs.android.location.client.ClientConfig;
import com.meituan.qcs.android.location.client.LocationClient;
import com.meituan.qcs.android.location.client.LocationListener2;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.client.status.StatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationQualityTracker implements LocationListener2, StatusListener {
    public static final int CELL_CONNECTED = 5;
    /**
     * One mutable QualityStats instance for the tracker's whole life. getStats and every listener
     * report hand out this same object, so later updates show through in any reference a caller
     * keeps.
     */
    private QualityStats stats;
    /**
     * Receivers of onQualityReport. addListener keeps entries unique by equals, and a null entry
     * is skipped when notifying.
     */
    List<QualityListener> listeners;
    /**
     * Maps a vendor to the time of the last fix from it that was counted as accepted. resetStats
     * does not clear it.
     */
    private Map<String, Long> lastLocationTimes;
    /**
     * Clients this tracker is attached to as a location listener, kept so that removeAllClients
     * can detach each one.
     */
    List<LocationClient> clients;
    /**
     * Consulted by PatchProxy.isSupport at the top of each method. When it reports support,
     * accessDispatch runs instead and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds state in a fixed order: the collections and stats must exist before resetStats and
     * the probes write into them. The blocks that follow run the same bodies as initScreenState,
     * initForegroundState, updateBackgroundLocation, updateGpsState, updateWifiState and
     * updateCellState, each under that method's PatchProxy key. Screen and foreground start at 1
     * without any system check. Registration with ClientConfig comes last, so any status callback
     * it triggers finds every field already set.
     */
    public LocationQualityTracker(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f09e391cae6737f9349276dc5010f8cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f09e391cae6737f9349276dc5010f8cb");
            return;
        }
        this.stats = new QualityStats();
        this.listeners = new ArrayList<>();
        this.lastLocationTimes = new HashMap();
        this.clients = new ArrayList();
        resetStats();
        Context applicationContext = context.getApplicationContext();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22ea52fcaff45e0ecba9f6d52ce22ca0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22ea52fcaff45e0ecba9f6d52ce22ca0");
        } else {
            this.stats.screenState = 1;
        }
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "353116bfa32e1a66c7f68d9a9e015d01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "353116bfa32e1a66c7f68d9a9e015d01");
        } else {
            this.stats.foregroundState = 1;
        }
        if (PatchProxy.isSupport(new Object[]{applicationContext}, this, changeQuickRedirect, false, "73308468bb8342701102da89e7f2c705", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{applicationContext}, this, changeQuickRedirect, false, "73308468bb8342701102da89e7f2c705");
        } else {
            try {
                // Background location is a separate permission only from Android Q. There the
                // state is 1 when granted and 0 otherwise, and older versions give 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    this.stats.bgLocPermissionState = ActivityCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                } else {
                    this.stats.bgLocPermissionState = 2;
                }
            } catch (Exception unused) {
                // An exception here gives 2, unlike the gps, wifi and cell probes, which fall back
                // to 0.
                this.stats.bgLocPermissionState = 2;
            }
        }
        if (PatchProxy.isSupport(new Object[]{applicationContext}, this, changeQuickRedirect, false, "ac7606197c3915f7fbd5e15234775e5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{applicationContext}, this, changeQuickRedirect, false, "ac7606197c3915f7fbd5e15234775e5a");
        } else {
            try {
                // 1 when the gps provider is enabled. 0 when it is disabled or the lookup throws.
                this.stats.gpsState = !((LocationManager) applicationContext.getSystemService("location")).isProviderEnabled("gps") ? 0 : 1;
            } catch (Exception e) {
                this.stats.gpsState = 0;
                e.printStackTrace();
            }
        }
        if (PatchProxy.isSupport(new Object[]{applicationContext}, this, changeQuickRedirect, false, "1fe02f044cfcfbd625aa57a05ba72d30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{applicationContext}, this, changeQuickRedirect, false, "1fe02f044cfcfbd625aa57a05ba72d30");
        } else {
            try {
                WifiManager wifiManager = (WifiManager) applicationContext.getApplicationContext().getSystemService("wifi");
                // Wifi state is read only when both fine and coarse location are granted. Missing
                // either one gives 2.
                if (ActivityCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    // Every state other than WIFI_STATE_ENABLED, including enabling, counts as
                    // 0.
                    this.stats.wifiState = wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED ? 0 : 1;
                } else {
                    this.stats.wifiState = 2;
                }
            } catch (Exception e2) {
                this.stats.wifiState = 0;
                e2.printStackTrace();
            }
        }
        if (PatchProxy.isSupport(new Object[]{applicationContext}, this, changeQuickRedirect, false, "7e2403c5d5a85535135172910131dc9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{applicationContext}, this, changeQuickRedirect, false, "7e2403c5d5a85535135172910131dc9c");
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService("phone");
                // Cell state is 1 when getCellLocation returns a location, 0 when it returns null
                // or the call throws, and 2 when either location permission is missing.
                if (ActivityCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    this.stats.cellState = telephonyManager.getCellLocation() == null ? 0 : 1;
                } else {
                    this.stats.cellState = 2;
                }
            } catch (Exception e3) {
                this.stats.cellState = 0;
                e3.printStackTrace();
            }
        }
        // stop() makes the matching unregister call.
        ClientConfig.getInstance().register(this);
    }

    /**
     * Sets screen to 1 with no system query. The constructor inlines the same step.
     */
    private void initScreenState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22ea52fcaff45e0ecba9f6d52ce22ca0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22ea52fcaff45e0ecba9f6d52ce22ca0");
        } else {
            this.stats.screenState = 1;
        }
    }

    /**
     * Sets foreground to 1 with no system query. The constructor inlines the same step.
     */
    private void initForegroundState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "353116bfa32e1a66c7f68d9a9e015d01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "353116bfa32e1a66c7f68d9a9e015d01");
        } else {
            this.stats.foregroundState = 1;
        }
    }

    /**
     * Re-reads the gps provider state into stats without notifying listeners. Any failure,
     * including a missing location service, leaves 0.
     */
    private void updateGpsState(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ac7606197c3915f7fbd5e15234775e5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ac7606197c3915f7fbd5e15234775e5a");
            return;
        }
        try {
            this.stats.gpsState = !((LocationManager) context.getSystemService("location")).isProviderEnabled("gps") ? 0 : 1;
        } catch (Exception e) {
            this.stats.gpsState = 0;
            e.printStackTrace();
        }
    }

    /**
     * Uses the same encoding as the constructor's wifi probe: 1 when enabled, 0 for any other
     * state or an exception, and 2 when fine or coarse location is not granted. The wifi manager
     * comes from the application context, while permissions are checked on the given one. No
     * listener is notified.
     */
    private void updateWifiState(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1fe02f044cfcfbd625aa57a05ba72d30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1fe02f044cfcfbd625aa57a05ba72d30");
            return;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                this.stats.wifiState = wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED ? 0 : 1;
            } else {
                this.stats.wifiState = 2;
            }
        } catch (Exception e) {
            this.stats.wifiState = 0;
            e.printStackTrace();
        }
    }

    /**
     * Writes cell state with the same encoding as the constructor: 2 without both location
     * permissions, 1 with a cell location, and 0 otherwise or on error. No listener is notified.
     */
    private void updateCellState(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7e2403c5d5a85535135172910131dc9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7e2403c5d5a85535135172910131dc9c");
            return;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                this.stats.cellState = telephonyManager.getCellLocation() == null ? 0 : 1;
            } else {
                this.stats.cellState = 2;
            }
        } catch (Exception e) {
            this.stats.cellState = 0;
            e.printStackTrace();
        }
    }

    /**
     * On Android Q and later, 1 when background location is granted and 0 when not. Before Q, or
     * on any exception, 2.
     */
    private void updateBackgroundLocation(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "73308468bb8342701102da89e7f2c705", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "73308468bb8342701102da89e7f2c705");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                this.stats.bgLocPermissionState = 2;
            } else {
                this.stats.bgLocPermissionState = ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED ? 0 : 1;
            }
        } catch (Exception unused) {
            this.stats.bgLocPermissionState = 2;
        }
    }

    /**
     * Works as a pass-through hook: it counts the fix and returns the same object, so the caller
     * carries on with it unchanged. The inner block is classifyLocation's body, guarded by
     * classifyLocation's PatchProxy key, with the duplicate test written the other way round.
     */
    @Override // com.meituan.qcs.android.location.client.LocationListener2
    public final QcsLocation process(@NonNull QcsLocation qcsLocation, @NonNull LocationOptions locationOptions) {
        Object[] objArr = {qcsLocation, locationOptions};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ae827647968891cb365f89612b0ac8fd", 4611686018427387904L)) {
            return (QcsLocation) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ae827647968891cb365f89612b0ac8fd");
        }
        Object[] objArr2 = {qcsLocation};
        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "7feabf32e1b06a3055117328b5ada372", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "7feabf32e1b06a3055117328b5ada372");
        } else {
            // The flagged count is kept apart from the five buckets. A fix can raise it and one
            // bucket, and it is left out of totalCount.
            if (qcsLocation.flagged) {
                this.stats.flaggedCount++;
            }
            // HashMap accepts a null key, so fixes with no vendor share a single entry.
            Long lastTime = this.lastLocationTimes.get(qcsLocation.vendor);
            // A fix is a duplicate only when its time equals the last accepted time for the same
            // vendor. Otherwise the order decides the bucket: errorNo, then accuracy above 150 m,
            // then invalid coordinates, then accepted. Only accepted fixes update
            // lastLocationTimes. Example: vendor A is accepted at t=1000. A fix at t=1000 goes to
            // repeatCount. An error fix at t=2000 goes to errorCount and leaves the stored time at
            // 1000.
            if (lastTime == null || lastTime.longValue() != qcsLocation.getTime()) {
                if (qcsLocation.errorNo != 0) {
                    this.stats.errorCount++;
                } else if (qcsLocation.getAccuracy() > 150.0f) {
                    this.stats.inaccurateCount++;
                } else if (!qcsLocation.isCoordinateValid()) {
                    this.stats.invalidCount++;
                } else {
                    this.stats.successCount++;
                    this.lastLocationTimes.put(qcsLocation.vendor, Long.valueOf(qcsLocation.getTime()));
                }
            } else {
                this.stats.repeatCount++;
            }
        }
        return qcsLocation;
    }

    /**
     * Values are stored as given, with no range check. The 0, 1 and 2 encodings used by the probes
     * are not enforced here, so a caller can store any int.
     */
    @Override // com.meituan.qcs.android.location.client.status.StatusListener
    public final void onStatusChanged(String key, int value, String extra) {
        Object[] objArr = {key, Integer.valueOf(value), extra};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb36d9f6988efb9826b2a93aaea524b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb36d9f6988efb9826b2a93aaea524b2");
        } else if (TextUtils.isEmpty(key)) {
        } else {
            // Each key updates one field and notifies only when the value actually changes,
            // passing the same key on. Unknown keys are ignored, as are null or empty ones in the
            // branch above. Mapping: wifi→wifiState, gps→gpsState, cell→cellState,
            // screen→screenState, foreground→foregroundState, bgLoc→bgLocPermissionState.
            switch (key) {
                case "wifi":
                    if (this.stats.wifiState != value) {
                        this.stats.wifiState = value;
                        notifyListeners("wifi", value);
                        return;
                    }
                    return;
                case "gps":
                    if (this.stats.gpsState != value) {
                        this.stats.gpsState = value;
                        notifyListeners("gps", value);
                        return;
                    }
                    return;
                case "cell":
                    if (this.stats.cellState != value) {
                        this.stats.cellState = value;
                        notifyListeners("cell", value);
                        return;
                    }
                    return;
                case "screen":
                    if (this.stats.screenState != value) {
                        this.stats.screenState = value;
                        notifyListeners("screen", value);
                        return;
                    }
                    return;
                case "foreground":
                    if (this.stats.foregroundState != value) {
                        this.stats.foregroundState = value;
                        notifyListeners("foreground", value);
                        return;
                    }
                    return;
                case "bgLoc":
                    if (this.stats.bgLocPermissionState != value) {
                        this.stats.bgLocPermissionState = value;
                        notifyListeners("bgLoc", value);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Duplicates by equals are ignored, so a listener added twice still gets one report per
     * change. The list has no locking, and the method is marked for the UI thread.
     */
    @UiThread
    public final void addListener(QualityListener qualityListener) {
        if (PatchProxy.isSupport(new Object[]{qualityListener}, this, changeQuickRedirect, false, "a7fc2df5730ce9c553407ede2b5c8e24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qualityListener}, this, changeQuickRedirect, false, "a7fc2df5730ce9c553407ede2b5c8e24");
        } else if (this.listeners.contains(qualityListener)) {
        } else {
            this.listeners.add(qualityListener);
        }
    }

    /**
     * Removes one occurrence, and an absent listener is a no-op. A removal during a report takes
     * effect from the next report, since notifyListeners iterates a copy.
     */
    @UiThread
    public final void removeListener(QualityListener qualityListener) {
        if (PatchProxy.isSupport(new Object[]{qualityListener}, this, changeQuickRedirect, false, "5024afd11e8588d76b11f18fa50ade92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qualityListener}, this, changeQuickRedirect, false, "5024afd11e8588d76b11f18fa50ade92");
        } else {
            this.listeners.remove(qualityListener);
        }
    }

    @UiThread
    public final void setStarted(boolean started) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(started ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "420c0acdf26dc7b1ab27234675a31016", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(started ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "420c0acdf26dc7b1ab27234675a31016");
            return;
        }
        // This field holds a run state: 1 is started, 2 is set not started, and 0 is
        // stopped. Listeners are notified under "start" even when the value is unchanged.
        int state = started ? 1 : 2;
        this.stats.startState = state;
        notifyListeners("start", state);
    }

    /**
     * Sets the run state to 0 and always notifies, even when it was already 0.
     */
    @UiThread
    public final void markStopped() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f88bea562b465408eca16a3d35382ff4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f88bea562b465408eca16a3d35382ff4");
            return;
        }
        this.stats.startState = 0;
        notifyListeners("start", 0);
    }

    /**
     * Ignores null and clients already in the list. The listener is attached before the client is
     * recorded, and after that the client can call process with its fixes.
     */
    @UiThread
    public final void addClient(LocationClient locationClient) {
        if (PatchProxy.isSupport(new Object[]{locationClient}, this, changeQuickRedirect, false, "4320040c2de1dbb06f5036a60cc63d34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locationClient}, this, changeQuickRedirect, false, "4320040c2de1dbb06f5036a60cc63d34");
        } else if (locationClient == null || this.clients.contains(locationClient)) {
        } else {
            locationClient.addLocationListener((LocationListener2) this);
            this.clients.add(locationClient);
        }
    }

    /**
     * Detaches from the client even if it was never added here, in which case the list removal is
     * a no-op. Null is ignored.
     */
    @UiThread
    public final void removeClient(LocationClient locationClient) {
        if (PatchProxy.isSupport(new Object[]{locationClient}, this, changeQuickRedirect, false, "e90ea7e04efa0d7f9911b88cb668a7fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locationClient}, this, changeQuickRedirect, false, "e90ea7e04efa0d7f9911b88cb668a7fb");
        } else if (locationClient == null) {
        } else {
            locationClient.removeLocationListener((LocationListener2) this);
            this.clients.remove(locationClient);
        }
    }

    /**
     * Detaches every recorded client first and clears the list only after the loop, because
     * removing entries inside the for-each would throw ConcurrentModificationException.
     */
    @UiThread
    public final void removeAllClients() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bed5017190f1c3e60be4d80f08aab79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bed5017190f1c3e60be4d80f08aab79");
            return;
        }
        for (LocationClient locationClient : this.clients) {
            locationClient.removeLocationListener((LocationListener2) this);
        }
        this.clients.clear();
    }

    /**
     * Detaches all clients and unregisters the status listener. Counters, lastLocationTimes and
     * listeners are kept, so getStats still returns the final numbers.
     */
    @UiThread
    public final void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de9eca79a6a82be8fa3e954e9607596f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de9eca79a6a82be8fa3e954e9607596f");
        } else {
            removeAllClients();
            ClientConfig.getInstance().unregister(this);
        }
    }

    /**
     * Recomputes the derived fields on every call and returns the live object, not a snapshot.
     */
    @NonNull
    public final QualityStats getStats() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a231894bc0bc569da3a5573c5d3c9f0", 4611686018427387904L)) {
            return (QualityStats) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a231894bc0bc569da3a5573c5d3c9f0");
        }
        QualityStats qualityStats = this.stats;
        // totalCount is the sum of all five buckets, with flaggedCount excluded. The ratio is the
        // accepted share. Example: 3 accepted, 1 duplicate and 1 error give 3 / 5 = 0.6.
        qualityStats.totalCount = qualityStats.successCount + this.stats.repeatCount + this.stats.invalidCount + this.stats.inaccurateCount + this.stats.errorCount;
        // Zero accepted fixes gives a ratio of 0, which also covers a totalCount of 0 and so
        // avoids dividing by zero. The cast to double keeps 3 / 5 from truncating to 0.
        if (this.stats.successCount == 0) {
            this.stats.setRatio(0.0d);
        } else {
            this.stats.setRatio((double) this.stats.successCount / this.stats.totalCount);
        }
        return this.stats;
    }

    /**
     * Clears the five buckets, flaggedCount and the ratio. totalCount keeps its old value until
     * the next getStats recomputes it. Device states and lastLocationTimes are kept, so a fix that
     * repeats the last accepted time still counts as a duplicate after a reset.
     */
    public final void resetStats() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "099389eddca48cda2951315dcb7c8d68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "099389eddca48cda2951315dcb7c8d68");
            return;
        }
        this.stats.successCount = 0;
        this.stats.repeatCount = 0;
        this.stats.invalidCount = 0;
        this.stats.inaccurateCount = 0;
        this.stats.errorCount = 0;
        this.stats.setRatio(0.0d);
        this.stats.flaggedCount = 0;
    }

    /**
     * Each report carries the same freshly recomputed stats object, the name of the field that
     * changed and its new value.
     */
    private void notifyListeners(String name, int value) {
        if (PatchProxy.isSupport(new Object[]{name, Integer.valueOf(value)}, this, changeQuickRedirect, false, "9b0f0e12933b322c26405fc24ca8e248", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, Integer.valueOf(value)}, this, changeQuickRedirect, false, "9b0f0e12933b322c26405fc24ca8e248");
            return;
        }
        QualityStats stats = getStats();
        // iterate over a copy so listeners may unregister while being notified
        for (QualityListener qualityListener : new ArrayList<>(this.listeners)) {
            if (qualityListener != null) {
                qualityListener.onQualityReport(stats, name, value);
            }
        }
    }

    /**
     * Classifies one fix with the duplicate check first, so a fix matching its vendor's last
     * accepted time counts as a repeat even if it also carries an error or poor accuracy. Example:
     * vendor A was accepted at t=1000, and a fix at t=1000 with a nonzero errorNo goes to
     * repeatCount, not errorCount. flaggedCount is raised independently of the bucket chosen.
     */
    private void classifyLocation(QcsLocation qcsLocation) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation}, this, changeQuickRedirect, false, "7feabf32e1b06a3055117328b5ada372", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation}, this, changeQuickRedirect, false, "7feabf32e1b06a3055117328b5ada372");
            return;
        }
        if (qcsLocation.flagged) {
            this.stats.flaggedCount++;
        }
        Long lastTime = this.lastLocationTimes.get(qcsLocation.vendor);
        if (lastTime != null && lastTime.longValue() == qcsLocation.getTime()) {
            this.stats.repeatCount++;
        } else if (qcsLocation.errorNo != 0) {
            this.stats.errorCount++;
        } else if (qcsLocation.getAccuracy() > 150.0f) {
            this.stats.inaccurateCount++;
        } else if (!qcsLocation.isCoordinateValid()) {
            this.stats.invalidCount++;
        } else {
            this.stats.successCount++;
            this.lastLocationTimes.put(qcsLocation.vendor, Long.valueOf(qcsLocation.getTime()));
        }
    }
}
