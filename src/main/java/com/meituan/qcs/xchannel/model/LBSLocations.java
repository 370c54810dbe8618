/*
 * Holds immutable value types for one location upload: device fixes, navigation fixes, and a batch
 * that holds both lists with an offline status and an order count. Each type is made only through
 * its static newBuilder(): callers set fields on the builder, then build() copies them into final
 * fields. Unset numbers stay 0 and unset strings stay empty. The string setters turn null into an
 * empty string, while the batch builder rejects null fixes. A built batch owns copies of its
 * lists, so the builder can keep growing without changing it.
 */
package com.meituan.qcs.xchannel.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The driver-locations message of the long link channel: the device fixes and the navigation fixes
 * of one upload batch, with the driver's online state and ongoing order count.
 */
public final class LBSLocations {
    /**
     * Holder of the nested message types only; it is never instantiated.
     */
    private LBSLocations() {
    }

    /** One device fix. */
    public static final class Location {
        private final double longitude;
        private final double latitude;
        private final float bearing;
        private final float speed;
        private final long time;
        private final int orderCount;
        private final int errorNo;
        private final float accuracy;
        private final double offset;
        private final String provider;
        private final double altitude;
        private final boolean mock;
        private final String extra;
        private final String vendor;

        /**
         * Copies every builder field at once, so a Location reflects the builder at the moment
         * build() ran. Later setter calls affect only the next build.
         */
        private Location(Builder b) {
            longitude = b.longitude;
            latitude = b.latitude;
            bearing = b.bearing;
            speed = b.speed;
            time = b.time;
            orderCount = b.orderCount;
            errorNo = b.errorNo;
            accuracy = b.accuracy;
            offset = b.offset;
            provider = b.provider;
            altitude = b.altitude;
            mock = b.mock;
            extra = b.extra;
            vendor = b.vendor;
        }

        /**
         * Each call returns a new builder with every number at 0, mock false and every string
         * empty.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Longitude and latitude come back exactly as set. This type does no range check or
         * rounding.
         */
        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        /**
         * Returned unchanged; it is 0 when setTime was never called.
         */
        public long getTime() {
            return time;
        }

        /**
         * Never null: both the builder default and setProvider fall back to an empty string.
         */
        public String getProvider() {
            return provider;
        }

        /**
         * The builder is reusable. Setters return this for chaining and keep their values across
         * build() calls, so one builder can produce a series of fixes that differ in only a few
         * fields.
         */
        public static final class Builder {
            private double longitude;
            private double latitude;
            private float bearing;
            private float speed;
            private long time;
            private int orderCount;
            private int errorNo;
            private float accuracy;
            private double offset;
            private String provider = "";
            private double altitude;
            private boolean mock;
            private String extra = "";
            private String vendor = "";

            public Builder setLongitude(double v) {
                longitude = v;
                return this;
            }

            public Builder setLatitude(double v) {
                latitude = v;
                return this;
            }

            public Builder setBearing(float v) {
                bearing = v;
                return this;
            }

            public Builder setSpeed(float v) {
                speed = v;
                return this;
            }

            public Builder setTime(long v) {
                time = v;
                return this;
            }

            public Builder setOrderCount(int v) {
                orderCount = v;
                return this;
            }

            /**
             * Only device fixes keep an error number; NaviLocation has no such field.
             */
            public Builder setErrorNo(int v) {
                errorNo = v;
                return this;
            }

            public Builder setAccuracy(float v) {
                accuracy = v;
                return this;
            }

            public Builder setOffset(double v) {
                offset = v;
                return this;
            }

            /**
             * A null provider becomes "": after setProvider(null), getProvider() on the built fix
             * returns an empty string, not null.
             */
            public Builder setProvider(String v) {
                provider = v == null ? "" : v;
                return this;
            }

            public Builder setAltitude(double v) {
                altitude = v;
                return this;
            }

            /**
             * Defaults to false, so a fix is marked as mock only when this is set.
             */
            public Builder setMock(boolean v) {
                mock = v;
                return this;
            }

            /**
             * Same null rule as the provider: null is stored as an empty string.
             */
            public Builder setExtra(String v) {
                extra = v == null ? "" : v;
                return this;
            }

            /**
             * Null becomes "", the same as NaviLocation's vendor setter.
             */
            public Builder setVendor(String v) {
                vendor = v == null ? "" : v;
                return this;
            }

            /**
             * Does no validation, so any combination of fields builds, including all defaults.
             */
            public Location build() {
                return new Location(this);
            }
        }
    }

    /** One navigation fix: the fields of a Location without error number, offset, provider, mock or extra. */
    public static final class NaviLocation {
        private final double longitude;
        private final double latitude;
        private final float bearing;
        private final float speed;
        private final long time;
        private final int orderCount;
        private final float accuracy;
        private final double altitude;
        private final String vendor;

        /**
         * Copies the nine builder fields. The defaults for the fields shared with Location are the
         * same: 0 for numbers and "" for vendor.
         */
        private NaviLocation(Builder b) {
            longitude = b.longitude;
            latitude = b.latitude;
            bearing = b.bearing;
            speed = b.speed;
            time = b.time;
            orderCount = b.orderCount;
            accuracy = b.accuracy;
            altitude = b.altitude;
            vendor = b.vendor;
        }

        /**
         * Returns a new builder each call; numbers start at 0 and vendor starts as an empty
         * string.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Only the coordinates can be read from a built navigation fix.
         */
        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        /**
         * Same as Location.Builder without five of its setters. Code that switches from a device
         * fix to a navigation fix must drop calls to setErrorNo, setOffset, setProvider, setMock
         * and setExtra.
         */
        public static final class Builder {
            private double longitude;
            private double latitude;
            private float bearing;
            private float speed;
            private long time;
            private int orderCount;
            private float accuracy;
            private double altitude;
            private String vendor = "";

            public Builder setLongitude(double v) {
                longitude = v;
                return this;
            }

            public Builder setLatitude(double v) {
                latitude = v;
                return this;
            }

            public Builder setBearing(float v) {
                bearing = v;
                return this;
            }

            public Builder setSpeed(float v) {
                speed = v;
                return this;
            }

            public Builder setTime(long v) {
                time = v;
                return this;
            }

            public Builder setOrderCount(int v) {
                orderCount = v;
                return this;
            }

            public Builder setAccuracy(float v) {
                accuracy = v;
                return this;
            }

            public Builder setAltitude(double v) {
                altitude = v;
                return this;
            }

            /**
             * Vendor is the only string field here; null becomes an empty string.
             */
            public Builder setVendor(String v) {
                vendor = v == null ? "" : v;
                return this;
            }

            /**
             * Like Location.build(), does no checks.
             */
            public NaviLocation build() {
                return new NaviLocation(this);
            }
        }
    }

    /** One upload batch. */
    public static final class DriverLocations {
        private final int offlineStatus;
        private final int orderCount;
        private final List<Location> location;
        private final List<NaviLocation> naviLocation;

        /**
         * Each list is copied and then wrapped as unmodifiable. Adding to the builder after
         * build() leaves this batch unchanged, and add or remove on the returned lists throws
         * UnsupportedOperationException.
         */
        private DriverLocations(Builder b) {
            offlineStatus = b.offlineStatus;
            orderCount = b.orderCount;
            location = Collections.unmodifiableList(new ArrayList<>(b.location));
            naviLocation = Collections.unmodifiableList(new ArrayList<>(b.naviLocation));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * 0 unless setOfflineStatus was called.
         */
        public int getOfflineStatus() {
            return offlineStatus;
        }

        /**
         * Fixes appear in the order addLocation was called. Duplicates are kept, because nothing
         * removes them.
         */
        public List<Location> getLocationList() {
            return location;
        }

        /**
         * Same order and read-only rule as getLocationList(). The list is empty, not null, when no
         * navigation fix was added.
         */
        public List<NaviLocation> getNaviLocationList() {
            return naviLocation;
        }

        /**
         * The lists only grow. The same builder can build several batches, each a snapshot of all
         * fixes added so far.
         */
        public static final class Builder {
            private int offlineStatus;
            private int orderCount;
            private final List<Location> location = new ArrayList<>();
            private final List<NaviLocation> naviLocation = new ArrayList<>();

            public Builder setOfflineStatus(int v) {
                offlineStatus = v;
                return this;
            }

            public Builder setOrderCount(int v) {
                orderCount = v;
                return this;
            }

            /**
             * Null is rejected with a NullPointerException before it reaches the list, so a built
             * batch never holds null.
             */
            public Builder addLocation(Location v) {
                if (v == null) {
                    throw new NullPointerException();
                }
                location.add(v);
                return this;
            }

            /**
             * Same null rule as addLocation, for the navigation list.
             */
            public Builder addNaviLocation(NaviLocation v) {
                if (v == null) {
                    throw new NullPointerException();
                }
                naviLocation.add(v);
                return this;
            }

            /**
             * Example: after two addLocation calls and one addNaviLocation call, the batch holds
             * lists of sizes 2 and 1. A third addLocation afterwards leaves that batch unchanged.
             */
            public DriverLocations build() {
                return new DriverLocations(this);
            }
        }
    }
}
