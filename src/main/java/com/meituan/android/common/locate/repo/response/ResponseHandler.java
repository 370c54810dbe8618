package com.meituan.android.common.locate.repo.response;

import android.location.Location;
import android.os.Bundle;

import com.meituan.android.common.locate.controller.ThresholdConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Turns the "data" of a positioning reply into the fix and its extras. */
public final class ResponseHandler {

    private static Bundle extras(Location location) {
        if (location.getExtras() == null) {
            // setExtras keeps a copy, so the attached bundle is read back
            location.setExtras(new Bundle());
        }
        return location.getExtras();
    }

    /** Coordinates, accuracy and time from the reply's location object ("lat", "lng", "accuracy"). */
    public void handleLocation(Location location, JSONObject json) throws JSONException {
        location.setLatitude(json.getDouble("lat"));
        location.setLongitude(json.getDouble("lng"));
        location.setAccuracy((float) json.optDouble("accuracy", 0));
        location.setTime(System.currentTimeMillis());
        Bundle extras = extras(location);
        extras.putDouble("gpslat", json.optDouble("gpslat", location.getLatitude()));
        extras.putDouble("gpslng", json.optDouble("gpslng", location.getLongitude()));
        extras.putString("fromWhere", json.optString("from", "gears"));
    }

    /** Each text field of the reply's "regeo" object becomes an extra of the fix. */
    public void saveRegeo(Location location, JSONObject data) {
        JSONObject regeo = data == null ? null : data.optJSONObject("regeo");
        if (location == null || regeo == null) {
            return;
        }
        Bundle extras = extras(location);
        for (Iterator<String> it = regeo.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = regeo.opt(key);
            if (value instanceof String) {
                extras.putString(key, (String) value);
            }
        }
    }

    /** How long the service took ("locate_time", ms), when it says. */
    public void putLocateTime(Location location, JSONObject data) {
        if (data.has("locate_time")) {
            extras(location).putLong("locate_time", data.optLong("locate_time"));
        }
    }

    /** Marks a fix whose accuracy is worse than the far-distance threshold as "low_accuracy". */
    public void filterLocation(Location location) {
        extras(location).putBoolean("low_accuracy", location.getAccuracy() > ThresholdConfig.farDistanceThreshold);
    }
}
