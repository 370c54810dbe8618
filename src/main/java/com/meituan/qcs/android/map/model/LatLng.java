/*
 * An immutable latitude/longitude pair in degrees whose equality and hash both work on the exact
 * bit patterns of the two doubles.
 */
package com.meituan.qcs.android.map.model;

/** A geographic point, latitude and longitude in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        // Double.compare, unlike ==, treats NaN as equal to NaN and keeps 0.0 apart from -0.0,
        // which matches the bit-based hashCode.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long a = Double.doubleToLongBits(latitude);
        long b = Double.doubleToLongBits(longitude);
        // Each 64-bit pattern is folded to 32 bits by XOR-ing its high and low halves, and the
        // latitude half is then weighted by 31.
        return 31 * (int) (a ^ (a >>> 32)) + (int) (b ^ (b >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
