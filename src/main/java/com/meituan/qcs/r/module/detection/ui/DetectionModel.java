/*
 * Builds one DetectionData by running independent checks in a fixed order: permission, GPS
 * provider, position fix and accuracy, then network. Each failing check adds a problem under its
 * action type. A failure does not stop the later checks, so one run can report several location
 * problems.
 */
package com.meituan.qcs.r.module.detection.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.detection.R;
import com.meituan.qcs.r.module.detection.model.DetectionData;
import com.meituan.qcs.r.module.toolkit.NetworkUtils;

/**
 * The device self-check: location permission, GPS switch, a position fix and its accuracy, and
 * the network.
 */
public class DetectionModel {
    /** A fix less accurate than this (in metres) is reported as inaccurate. */
    static final float MAX_ACCURACY_METERS = 100f;

    /**
     * Both the page presenter and the background polling call this on io threads, with the
     * application context.
     */
    public DetectionData detect(Context context) {
        DetectionData.DetectionDataBuilder builder = new DetectionData.DetectionDataBuilder();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            builder.addLocationProblem(context.getString(R.string.detection_problem_permission), "PERMISSION");
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is reported the same way as GPS being switched off.
        if (lm == null || !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            builder.addLocationProblem(context.getString(R.string.detection_problem_gps), "GPS");
        }
        QcsLocation location = LocationManager2.getInstance().getLocation();
        // Accuracy is only judged for a usable fix that carries an accuracy. For example, 150.4 m
        // is over 100 and is reported with the rounded value 150. Exactly 100 m passes.
        if (location == null || !location.isUsable()) {
            builder.addLocationProblem(context.getString(R.string.detection_problem_position), "POSITION");
        } else if (location.hasAccuracy() && location.getAccuracy() > MAX_ACCURACY_METERS) {
            builder.addLocationProblem(context.getString(R.string.detection_problem_accuracy, Math.round(location.getAccuracy())), "ACCURACY");
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            builder.addNetworkProblem(context.getString(R.string.detection_problem_network));
        }
        return builder.build();
    }
}
