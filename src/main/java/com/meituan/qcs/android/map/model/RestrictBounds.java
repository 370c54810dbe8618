/*
 * A latitude/longitude box given by its south-west and north-east corners; the nested Builder
 * widens running minima and maxima over the points included.
 */
package com.meituan.qcs.android.map.model;

/** A latitude/longitude box, from its south-west to its north-east corner. */
public final class RestrictBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public RestrictBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** Grows a box around every point included. */
    public static final class Builder {
        /**
         * Starting at the opposite infinities makes the first include() set all four edges to that
         * point.
         */
        private double south = Double.POSITIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            // Example: including (30, 120) and then (31, 119) gives south 30, north 31, west 119
            // and east 120.
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public RestrictBounds build() {
            // If build() runs with no point included, the corners stay at the starting infinities,
            // south-west (+inf, +inf) and north-east (-inf, -inf).
            return new RestrictBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
