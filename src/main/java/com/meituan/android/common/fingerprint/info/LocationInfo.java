package com.meituan.android.common.fingerprint.info;

/** A location the host app reports: latitude, longitude and when it was taken (ms). */
public class LocationInfo {
    public final double latitude;
    public final double longitude;
    public final long time;

    public LocationInfo(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }
}
