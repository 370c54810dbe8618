/*
 * Saves and reloads the mock order form in its own preference file. Each place getter re-reads and
 * re-splits its stored string on every call. Saves use apply(), so they are written asynchronously
 * but are visible to reads at once. orderId is read only when the object is built.
 */
package com.meituan.qcs.r.module.dev.core.order;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the mock order screen entered last time (order id, type, start, end, passenger), kept in
 * its own preference file; a place is stored as "lat,lng,poiId,name".
 */
final class TimeSource {
    /**
     * Kept apart from the dev settings file qcs_dev_settings.
     */
    static final String PREFS = "qcs_dev_mock_order";

    final SharedPreferences preferences;
    String orderId;

    TimeSource(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        orderId = preferences.getString("order_id", "");
    }

    String getOrderType() {
        return preferences.getString("order_type", "GRAB");
    }

    private String[] place(String key) {
        // The limit of 4 keeps commas inside the name. For example, "31.2,121.4,p1,A, B" gives
        // name "A, B", and a passenger entry "31.2,121.4" gives 2 parts. Anything else, such as
        // nothing stored or 3 parts, falls back to {"0","0"}.
        String[] parts = preferences.getString(key, "").split(",", 4);
        return parts.length == 4 || parts.length == 2 ? parts : new String[]{"0", "0"};
    }

    private static double number(String[] place, int i) {
        try {
            // An unparsable number reads as 0.
            return Double.parseDouble(place[i]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(String[] place, int i) {
        // A missing part reads as "", as with the poi id of a 2-part entry.
        return place.length > i ? place[i] : "";
    }

    double getStartLat() {
        return number(place("start_info"), 0);
    }

    double getStartLng() {
        return number(place("start_info"), 1);
    }

    String getStartPoiId() {
        return text(place("start_info"), 2);
    }

    String getStartName() {
        return text(place("start_info"), 3);
    }

    double getEndLat() {
        return number(place("end_info"), 0);
    }

    double getEndLng() {
        return number(place("end_info"), 1);
    }

    String getEndPoiId() {
        return text(place("end_info"), 2);
    }

    String getEndName() {
        return text(place("end_info"), 3);
    }

    double getPassengerLat() {
        return number(place("passenger_info"), 0);
    }

    double getPassengerLng() {
        return number(place("passenger_info"), 1);
    }

    void saveStart(double lat, double lng, String poiId, String name) {
        preferences.edit().putString("start_info", join(lat, lng, poiId, name)).apply();
    }

    void saveEnd(double lat, double lng, String poiId, String name) {
        preferences.edit().putString("end_info", join(lat, lng, poiId, name)).apply();
    }

    void savePassenger(double lat, double lng) {
        // The passenger entry holds only lat and lng, the 2-part form that place() accepts.
        preferences.edit().putString("passenger_info", lat + "," + lng).apply();
    }

    /** The name goes last, so a comma in it is kept; a comma in the POI id is dropped. */
    private static String join(double lat, double lng, String poiId, String name) {
        // For example, (31.2, 121.4, null, "X") is stored as "31.2,121.4,,X", which reads back as
        // poi id "" and name "X".
        return lat + "," + lng + "," + (poiId == null ? "" : poiId.replace(",", "")) + "," + (name == null ? "" : name);
    }
}
