package com.meituan.qcs.r.android.lbs;

import android.content.Context;

import com.meituan.qcs.location.LocationService;

/**
 * Builds the app's location client (with its interceptors) once location is set up.
 */
public final class LbsHelper {
    private LbsHelper() {
    }

    public static void init(Context context) {
        LocationService.getLocationClient(context.getApplicationContext());
    }
}
