/*
 * Decides when a location fix should be paired with the current BLE advertisement records, and
 * builds and logs a JSON payload holding the fix and every record in the shared list.
 * reportGpsLocation and reportGearsLocation screen their input and pass a location and source
 * string to reportBleLocation. reportBleLocation asks shouldUploadBle whether the fix is far
 * enough from, or late enough after, the stored UploadPoint, then moves that point with
 * updateUploadPoint. The distance and time thresholds start at 30 and 20000 and are replaced by
 * loadBleConfig from the ReporterPrefs preferences. A single instance is shared through
 * getInstance and registers itself as a ReporterPrefs listener.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.BleBeaconRecord;
import com.meituan.android.common.locate.provider.BleInfoProvider;
import com.meituan.android.common.locate.provider.BleScanner;
import com.meituan.android.common.locate.provider.LocationProvider2;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BleLocationReporter implements ReporterPrefs.ReportListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile BleLocationReporter instance;
    private static final String mobikeScanTag = "mobikeScan";
    private static final String lastUpdateTimeKey = "lastUpdateTime";
    private static final String lastLatitudeKey = "lastLatitude";
    private static final String lastLongitudeKey = "lastLongitude";

    private static final String sourceCache = "Cache";
    private static final String sourceNetwork = "Network";
    private static final String sourceGps = "GPS";
    /**
     * Static and shared; as a CopyOnWriteArrayList it lets reportBleLocation iterate a snapshot
     * while the list is modified concurrently, without ConcurrentModificationException.
     */
    private static List<BleScanner.AdvRecord>
            mBleBeaconRecords = new CopyOnWriteArrayList<>();
    private static List<BleBeaconRecord> providerListeners = new CopyOnWriteArrayList<>();
    private static int bleCollDistance = 30;// ble距离上报触发的距离
    private static long bleCollInterval = 20000;// ble距离上报触发的时间
    /**
     * Last fix that passed the upload gate; time holds the Location time in milliseconds, so the
     * elapsed time in shouldUploadBle is measured between fix timestamps, not wall-clock readings.
     */
    static final class UploadPoint {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long time;
        public double latitude;
        public double longitude;

        public UploadPoint(long t, double lat, double lng) {
            time = t;
            latitude = lat;
            longitude = lng;
        }
    }

    /**
     * Stays null until the first call to shouldUploadBle, which creates it and answers true for
     * that first fix.
     */
    private UploadPoint uploadPoint;
    private Context context;

    private BleInfoProvider locationProvider;
    private SharedPreferences preferences;

    public BleLocationReporter() {
        // Most methods begin with this check: when PatchProxy.isSupport reports a redirect for
        // changeQuickRedirect, the call goes to accessDispatch instead and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }

        try {
            // If LocationProvider2.context is null here, locationProvider and preferences stay
            // null but the listener is still registered, so a later loadBleConfig throws inside
            // its try and keeps the current thresholds.
            context = LocationProvider2.context;
            if (context != null) {
                locationProvider = BleInfoProvider.getInstance(context);
                preferences = ReporterPrefs.getPreferences();
            }
            ReporterPrefs.addListener(this);
        } catch (Throwable throwable) {
            LogUtils.log(throwable);
        }
    }

    public static BleLocationReporter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (BleLocationReporter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        }

        // The instance field is volatile, so this double-checked locking hands other threads a
        // fully constructed object.
        if (instance == null) {
            synchronized (BleLocationReporter.class) {
                if (instance == null) {
                    instance = new BleLocationReporter();
                }
            }
        }
        return instance;
    }

    private void reset() {
    }

    public final void reportGpsLocation(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "");
            return;
        }

        String source = "";
        if (location == null) {
            LogUtils.d("gpsloc is null return");
            return;
        }

        if (instance == null) {
            LogUtils.d("sInstance is null return");
            return;
        }

        reportBleLocation(location, source);
    }

    public final void reportGearsLocation(Location loc) {
        if (PatchProxy.isSupport(new Object[]{loc}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loc}, this, changeQuickRedirect, false, "");
            return;
        }

        String source = "";
        if (loc == null) {
            LogUtils.d("gears loc is null return ");
            return;
        }

        if (instance == null) {
            LogUtils.d("sInstance is null return ");
            return;
        }
        Bundle extras = loc.getExtras();
        if (extras == null) {
            return;
        }
        // Works on a copy so the caller's Location is left as it was; the copy keeps provider,
        // time and accuracy, and only its coordinates come from the extras.
        Location gpsLoc = new Location(loc);
        gpsLoc.setLatitude(extras.getDouble("gpslat", 0));
        gpsLoc.setLongitude(extras.getDouble("", 0));
        String from = extras.getString("from", "");
        // The fix goes on only if the from extra matches or the provider is gears or network,
        // compared case-insensitively; any other provider ends the call without reporting.
        if ("".equalsIgnoreCase(from)) {
            source = "";
        } else if ("gears".equalsIgnoreCase(gpsLoc.getProvider())
                || "network".equalsIgnoreCase(gpsLoc.getProvider())) {
            source = "";
        } else {
            LogUtils.d("no valid type,return");
            return;
        }
        try {
            // Routed through the shared instance and wrapped so that an exception while building
            // the payload is only logged.
            instance.reportBleLocation(gpsLoc, source);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Synchronized so the gate check in shouldUploadBle and the later move in updateUploadPoint
     * act as one step; two concurrent fixes cannot both pass against the same old point.
     */
    private synchronized void reportBleLocation(Location loc, String source) {
        if(PatchProxy.isSupport(new Object[] {loc, source}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {loc, source}, this,  changeQuickRedirect, false, "");
            return;
        }
        boolean isShouldUpload = false;

        // A null fix or an empty source ends the call before the gate is consulted, so uploadPoint
        // is neither created nor moved.
        if (null == loc || TextUtils.isEmpty(source)) {
            LogUtils.d("build bles data empty, loc or source is null");
            return;
        }

        isShouldUpload = shouldUploadBle(loc);

        if(isShouldUpload) {
            try{
                JSONObject jsonObject = new JSONObject();
                JSONObject locationJO = new JSONObject();
                locationJO.put("latitude", loc.getLatitude());
                locationJO.put("longitude", loc.getLongitude());
                locationJO.put("accuracy", loc.getAccuracy());
                locationJO.put("source", source);
                // Age of the fix in milliseconds at build time; a fix stamped 1500 ms before now
                // gives 1500.
                long age = System.currentTimeMillis() - loc.getTime();
                locationJO.put("age", age);
                locationJO.put("type", 0);

                JSONArray blesJA = new JSONArray();
                JSONObject bleJO;

                // With no records the call returns before updateUploadPoint, so the next fix is
                // still measured against the old point.
                if (null != mBleBeaconRecords && mBleBeaconRecords.size() <= 0) {
                    LogUtils.d("ble adv list is empty return");
                    return;
                }

                Iterator<BleScanner.AdvRecord> iterator = mBleBeaconRecords.listIterator();
                while (iterator.hasNext()) {
                    bleJO = new JSONObject();
                    BleScanner.AdvRecord bleBeconRecord = iterator.next();
                    bleJO.put("time", bleBeconRecord.time);
                    bleJO.put("rssi", bleBeconRecord.rssi);
                    bleJO.put("name", bleBeconRecord.name);
                    bleJO.put("mac", bleBeconRecord.mac);
                    bleJO.put("data", bleBeconRecord.data);
                    blesJA.put(bleJO);
                }
                jsonObject.put("location", locationJO);
                jsonObject.put("bles", blesJA);
                LogUtils.d("ble data build success: " + jsonObject.toString());
                //保存当前有效的上传点
                updateUploadPoint(loc);
                return;

            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
        return;
    }

    private boolean shouldUploadBle(Location loc){
        boolean isShouldUpload = false;
        if(PatchProxy.isSupport(new Object[]{loc}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{loc}, this,  changeQuickRedirect, false, "");
        }

        if(null == uploadPoint){
            // The first fix becomes the reference point directly; updateUploadPoint later writes
            // the same values into it again.
            uploadPoint = new UploadPoint(loc.getTime(), loc.getLatitude(), loc.getLongitude());
            isShouldUpload = true;
        } else {
            double distance = LocationUtils.meterDistanceBetweenPoints(
                    loc.getLatitude(), loc.getLongitude(),
                    uploadPoint.latitude, uploadPoint.longitude);
            long pastTime = loc.getTime() - uploadPoint.time;
            LogUtils.d("ble upload distance : " + distance
                    + " pastTime : " + pastTime
                    + " bleCollInterval : " + bleCollInterval
                    + (" bleCollDist : ") + bleCollDistance);
            // Either condition is enough. With the defaults 30 and 20000, a distance of 25 after
            // 21000 ms passes because 21000 > 20000, while 25 after 10000 ms fails. Exactly 30
            // after exactly 20000 also fails, because both tests are strict.
            isShouldUpload = distance > bleCollDistance || pastTime > bleCollInterval;
        }
        return isShouldUpload;
    }

    private void updateUploadPoint(Location loc){
        if(PatchProxy.isSupport(new Object[]{loc}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loc}, this,  changeQuickRedirect, false, "");
            return;
        }

        // Does nothing until shouldUploadBle has created the point, and changes the existing
        // object in place rather than replacing it.
        if(null == uploadPoint){
            LogUtils.d("updateBleUploadData uploadPoint is null");
            return;
        }

        uploadPoint.latitude =  loc.getLatitude();
        uploadPoint.longitude =  loc.getLongitude();
        uploadPoint.time = loc.getTime();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }


    @Override
    public final void loadBleConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }

        try {
            // The interval preference is stored in seconds and converted to milliseconds: the
            // default 20 becomes 20000, the same as the initial field value, and a stored 45 gives
            // 45000. Both thresholds are static, so every caller sees the new values.
            bleCollDistance = preferences.getInt("ble_coll_distance", 30);
            bleCollInterval = preferences.getLong("ble_coll_interval", 20) * 1000;
            LogUtils.d(("ble_coll_distance is ") + bleCollDistance + (" and bleCollInterval is ") + bleCollInterval);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }
}
