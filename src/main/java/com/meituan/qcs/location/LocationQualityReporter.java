/*
 * Turns each quality sample from the base tracker into a JSON record, which it logs locally and
 * reports through CarrierLogger. It also reports which location strategy a client was built with.
 * LocationService creates one instance per client and calls startTracking on it, and after that
 * the base class delivers samples to handleSample. Each record combines the sample's counters with
 * the tracker's inherited wifi, gps and screen state, the static LocationService.strategy, and the
 * current order when there is one.
 */
package com.meituan.qcs.location;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.android.location.interceptor.quality.BaseQualityTracker;
import com.meituan.qcs.android.location.interceptor.quality.QualityStats;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationQualityReporter extends BaseQualityTracker {

    private IOrderCenterService orderCenterService;

    public LocationQualityReporter(Context context) {
        super(context);
        // Looked up once at construction; it may be null, and handleSample checks for that before
        // adding order fields.
        orderCenterService = ServiceLocator.getService(IOrderCenterService.class);
    }

    /**
     * If any put throws, the QcsLogger line is skipped, but CarrierLogger below still receives the
     * partly filled object.
     */
    @Override
    public final void handleSample(QualityStats qualityStats) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cell", qualityStats.getCellState());
            jsonObject.put("wifi", wifiState);
            jsonObject.put("gps", gpsState);
            jsonObject.put("screen", screenState);
            jsonObject.put("successRate", qualityStats.getRatio());
            // The JSON keys do not match the getter names here: expectCount carries the elapsed
            // seconds, and gpsCount below carries the flagged count.
            jsonObject.put("expectCount", qualityStats.getElapsedSeconds());
            jsonObject.put("totalCount", qualityStats.getTotalCount());
            jsonObject.put("successCount", qualityStats.getSuccessCount());
            jsonObject.put("errorCount", qualityStats.getErrorCount());
            jsonObject.put("invalidCount", qualityStats.getInvalidCount());
            jsonObject.put("inaccurateCount", qualityStats.getInaccurateCount());
            jsonObject.put("gpsCount", qualityStats.getFlaggedCount());
            jsonObject.put("repeatCount", qualityStats.getRepeatCount());
            jsonObject.put("start", qualityStats.getStartState());
            jsonObject.put("foreground", qualityStats.getForegroundState());
            jsonObject.put("bgLocPermission", qualityStats.getBgLocPermissionState());
            jsonObject.put("time", new SimpleDateFormat("", Locale.getDefault()).format(new Date(TimeProvider.currentTimeMillis())));
            jsonObject.put("version", 5);
            jsonObject.put("provider", LocationService.strategy);
            // Order id and status are added only when the service exists and returns a non-empty
            // id; otherwise neither key appears.
            if (orderCenterService != null && !TextUtils.isEmpty(orderCenterService.getOrderId())) {
                jsonObject.put("order_id", orderCenterService.getOrderId());
                jsonObject.put("orderStatus", orderCenterService.getOrderStatus());
            }
            QcsLogger.log("LocationQuality", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CarrierLogger.report("location_info", "location_quality_info", jsonObject.toString());
    }

    /**
     * 城市级别定位策略埋点
     */
    public static void reportLocationStrategy(int strategy, String trackId) {
        JSONObject data = new JSONObject();
        try {
            // The city id is whatever the last stored location holds at the moment this is called.
            data.put("cityId", LocationManager2.getInstance().getLastLocation().getCityId());
            data.put("trackID", trackId);
            data.put("locationTypeID", strategy);
        } catch (JSONException e) {
            // A JSON failure is logged, and the partly filled object is still reported on the next
            // line.
            QcsLogger.log("", e.toString());
        }
        CarrierLogger.report("", "locationStrategy", data.toString());
    }
}
