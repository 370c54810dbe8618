/*
 * Writes the latest fix's coordinates, accuracy, time and provider into private preferences; null
 * input is ignored.
 */
package com.meituan.android.common.locate.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

/** The last network fix, kept in the "locate_store" preferences so a restart can start from it. */
public final class LocationStore {
    static final String PREFS = "locate_store";

    private LocationStore() {
    }

    public static void save(Context context, Location location) {
        if (context == null || location == null) {
            return;
        }
        SharedPreferences.Editor e = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // Coordinates are stored as strings because preferences have no double type, which keeps
        // full precision.
        e.putString("lat", String.valueOf(location.getLatitude()));
        e.putString("lng", String.valueOf(location.getLongitude()));
        e.putFloat("acc", location.getAccuracy());
        e.putLong("time", location.getTime());
        e.putString("provider", location.getProvider());
        // apply writes to disk in the background, so save does not block.
        e.apply();
    }
}
