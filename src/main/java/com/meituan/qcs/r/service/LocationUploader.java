package com.meituan.qcs.r.service;

import com.meituan.qcs.android.location.client.QcsLocation;

/**
 * Location upload during the trip: the latest navigation location (set from the Flutter navigation)
 * goes along with each device fix the transports upload.
 */
public final class LocationUploader {
    /** The latest navigation location; null when none is known. */
    public static volatile QcsLocation naviLocation;

    private LocationUploader() {
    }

    /** One way of sending the collected locations (HTTP or the long link). */
    public interface LocationTransport {
        void start();

        void stop();

        void addLocation(QcsLocation gps, QcsLocation gpsRaw);

        void scheduleUpload(boolean z);
    }
}
