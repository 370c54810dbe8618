/*
 * Caches and reports device state for a location client: Wi-Fi, the GPS and network location
 * providers, Bluetooth, runtime permissions, network type and whether known su binaries exist. A
 * lazily created singleton takes its context from ClientConfig and registers one broadcast
 * receiver; Wi-Fi, provider and Bluetooth broadcasts update the cached status fields and then
 * notify StatusReporter. The status getters query the system only while a cached field is still 0,
 * so after the first read the broadcasts keep values current. Most methods first ask PatchProxy
 * whether to hand the call to accessDispatch, and skip their own body when it does. release()
 * unregisters the receiver and clears the singleton, so the next getInstance() builds and
 * registers a fresh holder.
 */
package com.meituan.qcs.android.location.client.report;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.qcs.android.location.client.BaseConfig;
import com.meituan.qcs.android.location.client.ClientConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Map;

/**
 * 用于获取网络、定位、蓝牙和权限状态，Context 为空时默认未授权
 */
public class StatusHolder {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Device status codes 1 to 4; the int fields start at 0, which the getters treat as not yet
     * known and use as the trigger to query the system.
     */
    public static final int DEVICE_STATE_ON = 1;
    public static final int DEVICE_STATE_OFF = 2;
    public static final int DEVICE_STATE_TURNING_ON = 3;
    public static final int DEVICE_STATE_TURNING_OFF = 4;
    /**
     * Permission getters return PERMISSION_NONE or the literal 1 when granted; only the
     * background-location check can also return NOT_APPLICABLE.
     */
    public static final int PERMISSION_NONE = 0;
    public static final int LOCATION_DISABLED = 0;
    public static final int LOCATION_ENABLED = 1;
    public static final int NOT_APPLICABLE = 2;
    /**
     * Codes returned by getNetworkType, which writes them as the literals 0 to 4 that match these
     * constants.
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_NONE = 0;

    /**
     * Marker annotations with no members, placed on int fields and returns to show which constant
     * group a value belongs to.
     */
    public @interface PermissionStatus {
    }

    public @interface NetworkType {
    }

    public @interface DeviceStatus {
    }

    /**
     * volatile is what lets the double-checked locking in getInstance() hand other threads a fully
     * constructed holder.
     */
    private static volatile StatusHolder instance;
    /**
     * Built in the constructor, registered by registerReceiver() and unregistered by release().
     */
    private BroadcastReceiver connectivityReceiver;
    /**
     * Fetched lazily and shared by getWifiStatus() and getWifiScanStatus(), so the system service
     * is looked up once per holder.
     */
    private WifiManager wifiManager = null;
    @DeviceStatus
    private int wifiStatus = 0;
    @DeviceStatus
    private int gpsStatus = 0;
    @DeviceStatus
    private int networkLocationStatus = 0;
    @DeviceStatus
    private int bluetoothStatus = 0;
    /**
     * -1 means never set; only setTimestamp() changes it.
     */
    long timestamp = -1;
    public boolean ready = false;
    /**
     * Cached result of checkRootFiles(); meaningful only once rootChecked is true.
     */
    private boolean rooted = false;
    /**
     * Guards isRooted() so the file probes run at most once per holder instance.
     */
    private boolean rootChecked = false;
    /**
     * Taken from ClientConfig at construction and set to null by release(); while null, permission
     * checks return PERMISSION_NONE and status queries fall back to 0.
     */
    private Context context;
    /**
     * Source for getInfoMap(); while unset, getInfoMap() returns null.
     */
    public BaseConfig statusCallback;
    public String sessionId;

    public StatusHolder() {
        // When dispatch is taken here, neither the receiver nor the context is set and no
        // broadcast registration happens.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9c1111b84e7b950204fff3794d05693a", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9c1111b84e7b950204fff3794d05693a");
            return;
        }
        // Runs on broadcast delivery and reaches the private update methods through the static
        // helpers below, always updating the cache before notifying StatusReporter.
        connectivityReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "2fbf7a80d8c71d85637c824262602b7b", 5188146770730811392L)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "2fbf7a80d8c71d85637c824262602b7b");
                    return;
                }
                // Null intents and empty actions are dropped without touching any cached state or
                // notifying.
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)){
                    return;
                } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                    // The action is handled without reading extras, so both the network and GPS
                    // providers are re-queried on any provider change.
                    StatusHolder.refreshNetworkStatus(StatusHolder.this);
                    StatusHolder.refreshGpsStatus(StatusHolder.this);
                    // The cached field is already updated at this point, so anything reading this
                    // holder after the notification sees the new value.
                    StatusReporter.onStatusChanged(LocationManager.PROVIDERS_CHANGED_ACTION);
                } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    // A missing extra yields WIFI_STATE_UNKNOWN, which setWifiStatus() maps to 0,
                    // so the next getWifiStatus() call queries the system again.
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    StatusHolder.applyWifiState(StatusHolder.this, state);
                    StatusReporter.onStatusChanged(WifiManager.WIFI_STATE_CHANGED_ACTION);
                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // Integer.MIN_VALUE matches no adapter state, so a missing extra resets
                    // bluetoothStatus to 0 and forces a fresh query on the next
                    // getBluetoothStatus().
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                    StatusHolder.applyBluetoothState(StatusHolder.this, state);
                    StatusReporter.onStatusChanged(BluetoothAdapter.ACTION_STATE_CHANGED);
                }
            }
        };
        // The context must be assigned before registerReceiver(), which skips registration when
        // the context is null.
        context = ClientConfig.getContext();
        registerReceiver();
    }

    /**
     * Unlike getNetworkLocationStatus(), this re-queries the provider even when a non-zero value
     * is already cached.
     */
    public static void refreshNetworkStatus(StatusHolder statusHolder) {
        statusHolder.checkNetworkLocation();
    }

    /**
     * Lets the receiver reach the private setWifiStatus(); the raw WifiManager state is translated
     * there.
     */
    public static void applyWifiState(StatusHolder statusHolder, int state) {
        statusHolder.setWifiStatus(state);
    }

    public static void refreshGpsStatus(StatusHolder statusHolder) {
        statusHolder.checkGpsLocation();
    }

    /**
     * Same mapping as setBluetoothStatus(), but applied to the passed holder so the receiver can
     * call it statically.
     */
    public static void applyBluetoothState(StatusHolder statusHolder, int state) {
        if (PatchProxy.isSupport(new Object[]{state}, statusHolder, patchRedirect, false, "60abf1e616a0e3d8c326f74bfabadfcc", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{state}, statusHolder, patchRedirect, false, "60abf1e616a0e3d8c326f74bfabadfcc");
        } else {
            // Maps adapter states to DEVICE_STATE codes, for example STATE_TURNING_ON becomes 3;
            // any other value resets to 0.
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    statusHolder.bluetoothStatus = DEVICE_STATE_OFF;
                    return;
                case BluetoothAdapter.STATE_ON:
                    statusHolder.bluetoothStatus = DEVICE_STATE_ON;
                    return;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    statusHolder.bluetoothStatus = DEVICE_STATE_TURNING_OFF;
                    return;
                case BluetoothAdapter.STATE_TURNING_ON:
                    statusHolder.bluetoothStatus = DEVICE_STATE_TURNING_ON;
                    return;
                default:
                    statusHolder.bluetoothStatus = 0;
            }
        }
    }

    public static StatusHolder getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "462e51144272603eb78f4e95a9bde90c", 5188146770730811392L)) {
            return (StatusHolder) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "462e51144272603eb78f4e95a9bde90c");
        }
        // First check avoids locking once the instance exists; the second, under the class lock,
        // stops two threads from both constructing and double-registering a receiver.
        if (instance == null) {
            synchronized (StatusHolder.class) {
                if (instance == null) {
                    instance = new StatusHolder();
                }
            }
        }
        return instance;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Only writer of timestamp; the value is stored as given with no validation.
     */
    public final void setTimestamp(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(timestamp)}, this, patchRedirect, false, "c51e34b32f58a161318a883f5d1e93a9", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(timestamp)}, this, patchRedirect, false, "c51e34b32f58a161318a883f5d1e93a9");
        } else {
            this.timestamp = timestamp;
        }
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean getReady() {
        return this.ready;
    }

    public final void setStatusCallback(@NonNull BaseConfig baseConfig) {
        this.statusCallback = baseConfig;
    }

    /**
     * Delegates to the configured callback, returning null when none has been set.
     */
    public final Map<String, String> getInfoMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0dc2d549bbbf566e81fa2b1dcab0fc90", 5188146770730811392L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0dc2d549bbbf566e81fa2b1dcab0fc90");
        } else if (this.statusCallback == null) {
            return null;
        } else {
            return this.statusCallback.getInfoMap();
        }
    }

    @PermissionStatus
    public final int getCoarseLocationPermission() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4b1cb569520241f93f6289511a864ab4", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4b1cb569520241f93f6289511a864ab4")).intValue();
        } else if (this.context == null) {
            return PERMISSION_NONE;
        } else {
            // Grants yield 1 and anything else PERMISSION_NONE, so a denied permission and a null
            // context look the same to callers.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                return 1;
            }
            return PERMISSION_NONE;
        }
    }

    @PermissionStatus
    public final int getFineLocationPermission() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0d8b41e8185dcef6ef920aa3e2684554", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0d8b41e8185dcef6ef920aa3e2684554")).intValue();
        } else if (this.context == null) {
            return PERMISSION_NONE;
        } else {
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                return 1;
            }
            return PERMISSION_NONE;
        }
    }

    @PermissionStatus
    public final int getWifiPermission() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eafbf50e1e74e508f2a9d3c441433367", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eafbf50e1e74e508f2a9d3c441433367")).intValue();
        } else if (this.context == null) {
            return PERMISSION_NONE;
        } else {
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED) {
                return 1;
            }
            return PERMISSION_NONE;
        }
    }

    @PermissionStatus
    public final int getBluetoothPermission() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9a6672eb3424a172b940c6cc9d3b4d8", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9a6672eb3424a172b940c6cc9d3b4d8")).intValue();
        } else if (this.context == null) {
            return PERMISSION_NONE;
        } else {
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED) {
                return 1;
            }
            return PERMISSION_NONE;
        }
    }

    @PermissionStatus
    public final int getBackgroundLocationPermission() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3383c4d3328a6330e8e54f34cdde1d8d", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3383c4d3328a6330e8e54f34cdde1d8d")).intValue();
        } else if (this.context == null) {
            return PERMISSION_NONE;
        } else {
            // Before Android Q, background location is not a separate permission, so
            // NOT_APPLICABLE (2) is returned to keep it apart from a denial (0).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return NOT_APPLICABLE;
            }
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                return 1;
            }
            return PERMISSION_NONE;
        }
    }

    @NetworkType
    public final int getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7695f67a734fe190556a11861c65637f", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7695f67a734fe190556a11861c65637f")).intValue();
        } else if (this.context == null) {
            return 0;
        } else {
            // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE; a null
            // manager gives NETWORK_NONE.
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return 0;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one reported unavailable, counts as NETWORK_NONE before any
            // type checks.
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return 0;
            }
            // Type 1 is ConnectivityManager.TYPE_WIFI; a connected Wi-Fi network wins over mobile
            // and returns NETWORK_WIFI.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return 1;
            }
            // Type 0 is ConnectivityManager.TYPE_MOBILE; without mobile info the result is
            // NETWORK_NONE.
            NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(0);
            if (networkInfo2 == null) {
                return 0;
            }
            if (networkInfo2.getState() == NetworkInfo.State.CONNECTED) {
                String subtypeName = networkInfo2.getSubtypeName();
                // The generation comes from the active network's subtype, a TelephonyManager
                // network-type code: for example 13 (LTE) gives 4, 3 (UMTS) gives 3 and 1 (GPRS)
                // gives 2.
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return 2;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return 3;
                    case 13:
                        return 4;
                    default:
                        // Unlisted subtype codes fall back to the subtype name; a name matching
                        // none of these breaks out and returns NETWORK_NONE.
                        if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName) || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                            return 3;
                        }
                }
            }
            return 0;
        }
    }

    @DeviceStatus
    public final int getWifiStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7616f95aaee0a2c4070e6ad21c78a393", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7616f95aaee0a2c4070e6ad21c78a393")).intValue();
        }
        // The system is asked only while the cache is 0; afterwards the broadcast receiver keeps
        // wifiStatus current.
        if (wifiStatus == 0) {
            try {
                if (this.context != null) {
                    if (this.wifiManager == null) {
                        this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
                    }
                    // 4 is WifiManager.WIFI_STATE_UNKNOWN, which setWifiStatus() maps to 0, so a
                    // missing manager leaves the status unresolved and it is queried again next
                    // call.
                    setWifiStatus(this.wifiManager != null ? this.wifiManager.getWifiState() : 4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wifiStatus;
    }

    @DeviceStatus
    public final int getWifiScanStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "43cfd26e143fe64666780ddb83c39438", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "43cfd26e143fe64666780ddb83c39438")).intValue();
        } else if (this.context == null) {
            return 0;
        } else {
            int scanStatus = 0;
            try {
                // isScanAlwaysAvailable() exists only from API 18, so older devices report 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (this.wifiManager == null) {
                        this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
                    }
                    if (this.wifiManager != null) {
                        // 1 and 2 reuse the DEVICE_STATE_ON and DEVICE_STATE_OFF values for
                        // always-available scanning on and off.
                        scanStatus = this.wifiManager.isScanAlwaysAvailable() ? 1 : 2;
                    }
                }
                return scanStatus;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    private void setWifiStatus(int state) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(state)}, this, patchRedirect, false, "58c8f6a67f992cd7cc8525faf32b0df8", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(state)}, this, patchRedirect, false, "58c8f6a67f992cd7cc8525faf32b0df8");
        } else {
            // Translates WifiManager states to DEVICE_STATE codes, for example WIFI_STATE_ENABLING
            // becomes 3; unknown states reset to 0.
            switch (state) {
                case WifiManager.WIFI_STATE_DISABLED:
                    this.wifiStatus = DEVICE_STATE_OFF;
                    return;
                case WifiManager.WIFI_STATE_DISABLING:
                    this.wifiStatus = DEVICE_STATE_TURNING_OFF;
                    return;
                case WifiManager.WIFI_STATE_ENABLED:
                    this.wifiStatus = DEVICE_STATE_ON;
                    return;
                case WifiManager.WIFI_STATE_ENABLING:
                    this.wifiStatus = DEVICE_STATE_TURNING_ON;
                    return;
                default:
                    this.wifiStatus = 0;
            }
        }
    }

    @DeviceStatus
    public final int getNetworkLocationStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "00095367b454cac951646835968a0d5f", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "00095367b454cac951646835968a0d5f")).intValue();
        } 
        // Resolves lazily; a result of 0 means the provider could not be checked and triggers
        // another check on the next call.
        if (networkLocationStatus == 0) {
            checkNetworkLocation();
        }
        return networkLocationStatus;
    }

    /**
     * Sets networkLocationStatus from LocationManager's "network" provider; with a null context
     * the cached value is left unchanged.
     */
    private void checkNetworkLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "71443c9eaa4bdcf0ec9318141f2d077b", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "71443c9eaa4bdcf0ec9318141f2d077b");
            return;
        } 
        if (this.context == null) {
            return;
        }
        try {
            // Only enabled or disabled can be seen here; the transitional DEVICE_STATE codes never
            // come from this check.
            LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                if (locationManager.isProviderEnabled("network")) {
                    // A missing LocationManager or an exception gives 0.
                    networkLocationStatus = DEVICE_STATE_ON;
                } else {
                    networkLocationStatus = DEVICE_STATE_OFF;
                }
            } else {
                networkLocationStatus = 0;
            }
        } catch (Exception e) {
            this.networkLocationStatus = 0;
            e.printStackTrace();
        }
    }

    @DeviceStatus
    public final int getGpsStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "23e5164491ff8e583aec9103e7daa370", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "23e5164491ff8e583aec9103e7daa370")).intValue();
        } 
        // Same lazy pattern as the network provider: only a cached 0 causes a fresh query.
        if (gpsStatus == 0) {
            checkGpsLocation();
        }
        return gpsStatus;
    }

    /**
     * Sets gpsStatus from the "gps" provider; with a null context the cached value is left
     * unchanged.
     */
    private void checkGpsLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5bb3aa526235b73bf495d4398c24c5d3", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5bb3aa526235b73bf495d4398c24c5d3");
            return;
        } 
        if (this.context == null) {
            return;
        }
        try {
            LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                if (locationManager.isProviderEnabled("gps")) {
                    gpsStatus = DEVICE_STATE_ON;
                } else {
                    gpsStatus = DEVICE_STATE_OFF;
                }
            } else {
                gpsStatus = 0;
            }
        } catch (Exception e) {
            // Any exception resets gpsStatus to 0 without logging, so the next getGpsStatus()
            // retries.
            this.gpsStatus = 0;
        }
    }

    @SuppressLint({"MissingPermission"})
    @DeviceStatus
    public final int getBluetoothStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9424c4360967231e86205a2a2df2c7e7", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9424c4360967231e86205a2a2df2c7e7")).intValue();
        } 
        // Only a cached 0 triggers a query; a device without an adapter stays at 0 and is
        // re-queried on every call.
        if (bluetoothStatus == 0) {
            try {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null) {
                    // Direct queries yield only on or off; transitional states reach the cache
                    // only from broadcasts.
                    if (defaultAdapter.isEnabled()) {
                        bluetoothStatus = DEVICE_STATE_ON;
                    } else {
                        bluetoothStatus = DEVICE_STATE_OFF;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bluetoothStatus;
    }

    /**
     * Mirrors applyBluetoothState() for use on this instance: STATE_ON becomes 1, STATE_OFF 2, and
     * unknown values reset to 0.
     */
    private void setBluetoothStatus(int state) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(state)}, this, patchRedirect, false, "60abf1e616a0e3d8c326f74bfabadfcc", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(state)}, this, patchRedirect, false, "60abf1e616a0e3d8c326f74bfabadfcc");
        } else {
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    this.bluetoothStatus = DEVICE_STATE_OFF;
                    return;
                case BluetoothAdapter.STATE_ON:
                    this.bluetoothStatus = DEVICE_STATE_ON;
                    return;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    this.bluetoothStatus = DEVICE_STATE_TURNING_OFF;
                    return;
                case BluetoothAdapter.STATE_TURNING_ON:
                    this.bluetoothStatus = DEVICE_STATE_TURNING_ON;
                    return;
                default:
                    this.bluetoothStatus = 0;
            }
        }
    }

    private void registerReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2fe35deaafdcbba788c105efb195890e", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2fe35deaafdcbba788c105efb195890e");
            return;
        } 
        // One filter covers all three broadcasts the receiver handles, so a single registration
        // suffices.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        try {
            if (this.context != null) {
                // A failed or skipped registration is not retried; the getters then rely solely on
                // their direct queries.
                this.context.registerReceiver(this.connectivityReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isRooted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "69839272edc1892568e70521b4e22c9c", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "69839272edc1892568e70521b4e22c9c")).booleanValue();
        } else {
            // The result is computed on first call and reused for this instance's lifetime.
            if (!rootChecked) {
                rooted = checkRootFiles();
                rootChecked = true;
            }
            return rooted;
        }
    }

    // 通过常见 su 文件路径判断设备是否已 root
    private static boolean checkRootFiles() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "9bc392e095285ce271a482194b42e866", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "9bc392e095285ce271a482194b42e866")).booleanValue();
        }
        // Returns true at the first of these eight paths that exists; false only when none exists.
        String[] suPaths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : suPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public final void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d8c9573c7610d688a37c4ce8f1ad79d0", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d8c9573c7610d688a37c4ce8f1ad79d0");
        } else {
            try {
                // Exceptions, such as unregistering a receiver that never got registered, are
                // logged and do not stop the cleanup below.
                if (!(this.connectivityReceiver == null || this.context == null)) {
                    this.context.unregisterReceiver(this.connectivityReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cached status fields are kept, but later lookups that need the context fall back to
            // defaults.
            this.context = null;
            // Clearing the singleton makes the next getInstance() construct and register a fresh
            // holder with the current ClientConfig context.
            instance = null;
        }
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
