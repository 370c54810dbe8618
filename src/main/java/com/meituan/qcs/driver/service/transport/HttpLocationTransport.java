/*
 * Sends buffered location pairs to the server over HTTP as one JSON body per batch, as an
 * AbstractLocationTransport subclass. Uploading is on only when an OnRoadServiceConfig was found
 * and reports itself enabled. uploadLocations turns each pair into a full object for the main fix
 * and a shorter one for the navigation fix. It then runs the request synchronously on the uploader
 * thread and, for any non-null response, may pass the fix delay to LocationTimeReporter.
 * getUploadInterval picks 9 s while working or in high-frequency mode, and a config-driven offline
 * period otherwise.
 */
package com.meituan.qcs.driver.service.transport;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.api.HttpApi;
import com.meituan.qcs.r.service.OnRoadServiceConfig;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpLocationTransport extends AbstractLocationTransport {

    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "HttpLocationTransport";
    /**
     * Obtained once in the constructor; every upload creates an IUploadHttpApi service from it.
     */
    private HttpApi httpApi;
    /**
     * Null when ServiceLocator has none. That disables the transport and makes the offline
     * interval fall back to 300000 ms.
     */
    @Nullable
    private OnRoadServiceConfig config;

    public HttpLocationTransport() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22ed0cd34386ac78017fcc7a3a3c81b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22ed0cd34386ac78017fcc7a3a3c81b3");
            return;
        }
        this.httpApi = ApiClient.getHttpApi();
        this.config = ServiceLocator.get(OnRoadServiceConfig.class);
    }

    /**
     * Read by addLocation and scheduleUpload, so false both drops incoming fixes and leaves no
     * upload scheduled.
     */
    @Override
    public final boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9cdbf24290e007f6d241c891c11ddba9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9cdbf24290e007f6d241c891c11ddba9")).booleanValue();
        }
        return this.config != null && this.config.isEnabled();
    }

    /**
     * Request shape is {rid, locations[], naviLocations[], status}. A null pair is skipped. A
     * non-null pair always adds one entry to locations, an empty object when its first fix is
     * null, but adds to naviLocations only when its second fix is present. The two arrays can
     * therefore differ in length: pairs (A,null) and (B,N) give locations [A,B] and naviLocations
     * [N].
     */
    @Override
    public final boolean uploadLocations(List<Pair<QcsLocation, QcsLocation>> list) throws JSONException, IOException {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1452f092201c34d5b0ee5a7fcb789921", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1452f092201c34d5b0ee5a7fcb789921")).booleanValue();
        }
        QcsLogger.error(TAG, "HttpLocationTransport-----uploadLocation");
        JSONObject requestJson = new JSONObject();
        requestJson.put("rid", DriverManager.getInstance().getDriver().getDriverId());
        JSONArray locationArray = new JSONArray();
        JSONArray naviLocationArray = new JSONArray();
        long lastFixTime = 0;
        String lastProvider = null;
        for (int i = 0; i < list.size(); i++) {
            Pair<QcsLocation, QcsLocation> pair = list.get(i);
            JSONObject locationJson = new JSONObject();
            if (pair != null) {
                QcsLocation qcsLocation = pair.first;
                Object[] objArr2 = {locationJson, qcsLocation};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "9733c3c16d4ebc2315cf75962f123478", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "9733c3c16d4ebc2315cf75962f123478");
                } else if (qcsLocation != null) {
                    locationJson.put("longitude", qcsLocation.getLongitude());
                    locationJson.put("latitude", qcsLocation.getLatitude());
                    locationJson.put("direction", qcsLocation.getBearing());
                    locationJson.put("speed", qcsLocation.getSpeed());
                    locationJson.put("timeStamp", qcsLocation.getTime());
                    // status is the ongoing-order count; it is queried again for every location
                    // and once more for the request itself.
                    locationJson.put("status", getOngoingOrderCount());
                    locationJson.put("errorNo", qcsLocation.getErrorNo());
                    locationJson.put("accuracy", qcsLocation.getAccuracy());
                    locationJson.put("provider", qcsLocation.getProvider());
                    locationJson.put("altitude", qcsLocation.getAltitude());
                    locationJson.put("sdk", qcsLocation.getVendor());
                    locationJson.put("external", "");
                }
                locationArray.put(locationJson);
                if (pair.second != null) {
                    JSONObject naviLocationJson = new JSONObject();
                    QcsLocation naviLocation = pair.second;
                    Object[] objArr3 = {naviLocationJson, naviLocation};
                    ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
                    if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "7d3355ab590a10471659534c11956037", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "7d3355ab590a10471659534c11956037");
                    } else if (naviLocation != null) {
                        naviLocationJson.put("longitude", naviLocation.getLongitude());
                        naviLocationJson.put("latitude", naviLocation.getLatitude());
                        naviLocationJson.put("direction", naviLocation.getBearing());
                        naviLocationJson.put("speed", naviLocation.getSpeed());
                        naviLocationJson.put("timeStamp", naviLocation.getTime());
                        naviLocationJson.put("status", getOngoingOrderCount());
                        naviLocationJson.put("accuracy", naviLocation.getAccuracy());
                        naviLocationJson.put("altitude", naviLocation.getAltitude());
                        naviLocationJson.put("sdk", naviLocation.getVendor());
                    }
                    naviLocationArray.put(naviLocationJson);
                }
                // The last pair whose position has coordinates sets the time and provider used for
                // the delay report. If none has coordinates, lastFixTime stays 0 and no delay is reported.
                if (pair.first != null && pair.first.hasLatLng()) {
                    lastFixTime = pair.first.getTime();
                    lastProvider = pair.first.getProvider();
                }
            }
        }
        requestJson.put("locations", locationArray);
        requestJson.put("naviLocations", naviLocationArray);
        requestJson.put("status", getOngoingOrderCount());
        String body = requestJson.toString();
        // Sent as 1 when the driver is not working and 0 when working, as the second argument of
        // uploadLocation.
        boolean offline = !DriverManager.getInstance().getDriver().isWorkOn();
        // execute() blocks the executor thread until the reply. An IOException from it propagates
        // to UploadTask, which re-queues the batch.
        Response<Object> response = this.httpApi.create(IUploadHttpApi.class).uploadLocation(body, offline ? 1 : 0).execute();
        // A null response counts as a failed batch and skips the delay report.
        if (response == null) {
            return false;
        }
        // Fixes from the network provider are left out of the delay report. The value is
        // TimeProvider.now() minus the fix time: now 50000 after a fix stamped 20000 passes 30000,
        // which LocationTimeReporter then drops as in range.
        if (lastFixTime != 0 && !TextUtils.equals("network", lastProvider)) {
            LocationTimeReporter.report(TimeProvider.now() - lastFixTime);
        }
        // The batch counts as uploaded only when the HTTP status is successful; the response body
        // is not examined.
        return response.isSuccessful();
    }

    /**
     * Writes the full field set for a main fix, including errorNo, provider and an empty external
     * field; a null fix leaves the object empty.
     */
    private void putLocation(JSONObject locationJson, QcsLocation qcsLocation) throws JSONException {
        Object[] objArr = {locationJson, qcsLocation};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9733c3c16d4ebc2315cf75962f123478", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9733c3c16d4ebc2315cf75962f123478");
        } else if (qcsLocation == null) {
        } else {
            locationJson.put("longitude", qcsLocation.getLongitude());
            locationJson.put("latitude", qcsLocation.getLatitude());
            locationJson.put("direction", qcsLocation.getBearing());
            locationJson.put("speed", qcsLocation.getSpeed());
            locationJson.put("timeStamp", qcsLocation.getTime());
            locationJson.put("status", getOngoingOrderCount());
            locationJson.put("errorNo", qcsLocation.getErrorNo());
            locationJson.put("accuracy", qcsLocation.getAccuracy());
            locationJson.put("provider", qcsLocation.getProvider());
            locationJson.put("altitude", qcsLocation.getAltitude());
            locationJson.put("sdk", qcsLocation.getVendor());
            locationJson.put("external", "");
        }
    }

    /**
     * Writes the shorter navigation field set, without errorNo, provider and external; a null fix
     * leaves the object empty.
     */
    private void putSimpleLocation(JSONObject locationJson, QcsLocation qcsLocation) throws JSONException {
        Object[] objArr = {locationJson, qcsLocation};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7d3355ab590a10471659534c11956037", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7d3355ab590a10471659534c11956037");
        } else if (qcsLocation == null) {
        } else {
            locationJson.put("longitude", qcsLocation.getLongitude());
            locationJson.put("latitude", qcsLocation.getLatitude());
            locationJson.put("direction", qcsLocation.getBearing());
            locationJson.put("speed", qcsLocation.getSpeed());
            locationJson.put("timeStamp", qcsLocation.getTime());
            locationJson.put("status", getOngoingOrderCount());
            locationJson.put("accuracy", qcsLocation.getAccuracy());
            locationJson.put("altitude", qcsLocation.getAltitude());
            locationJson.put("sdk", qcsLocation.getVendor());
        }
    }

    /**
     * High frequency or a working driver gives 9000 ms. Otherwise the configured offline minutes
     * are converted: 2 minutes gives 2 * 60 * 1000 = 120000 ms. A null config or a value of 0 or
     * less falls back to 300000 ms.
     */
    @Override
    public final long getUploadInterval(boolean highFrequency) {
        Object[] objArr = {Byte.valueOf(highFrequency ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ab4ad2487c558b433e47e8e991f16947", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ab4ad2487c558b433e47e8e991f16947")).longValue();
        }
        boolean isOnline = DriverManager.getInstance().getDriver().isWorkOn();
        long interval = 9000;
        if (highFrequency || isOnline) {
            interval = 9000;
        } else {
            interval = this.config == null ? 0L : this.config.getOfflineUploadIntervalMinutes() * 60L * 1000L;
            if (interval <= 0) {
                interval = 300000;
            }
        }
        QcsLogger.info(TAG, "upload_interval=" + interval);
        return interval;
    }
}
