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

    /**
     * Runs the upload channels (HTTP and the long link) while the on-road service lives: each
     * enabled one starts its periodic upload when the service is created and stops with it.
     */
    public static final class Channels implements OnRoadService.ServiceLifecycleListener {
        private final LocationTransport[] transports = {
                new com.meituan.qcs.driver.service.transport.HttpLocationTransport(),
                new com.meituan.qcs.driver.service.transport.WebSocketLocationTransport()};

        @Override
        public void onServiceCreate(android.app.Service service) {
            for (LocationTransport transport : transports) {
                transport.start();
                transport.scheduleUpload(false);
            }
        }

        @Override
        public void onServiceDestroy(android.app.Service service) {
            for (LocationTransport transport : transports) {
                transport.stop();
            }
        }
    }

    /** One way of sending the collected locations (HTTP or the long link). */
    public interface LocationTransport {
        void start();

        void stop();

        void addLocation(QcsLocation gps, QcsLocation gpsRaw);

        void scheduleUpload(boolean highFrequency);
    }
}
