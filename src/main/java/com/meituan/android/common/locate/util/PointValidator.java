/*
 * Checks whether two location points can be compared.
 */
package com.meituan.android.common.locate.util;

import com.meituan.android.common.locate.model.LocationPoint;

public final class PointValidator {
    private PointValidator() {
    }

    /** Both points present, with valid coordinates, in the same coordinate system. */
    public static boolean isComparable(LocationPoint a, LocationPoint b) {
        if (a == null || b == null) {
            return false;
        }
        if (!LocationUtils.isValidLatLon(a.latitude, a.longitude) || !LocationUtils.isValidLatLon(b.latitude, b.longitude)) {
            return false;
        }
        // Two null coordinate systems count as the same, but a null on only one side counts as
        // different.
        return a.coordSystem == null ? b.coordSystem == null : a.coordSystem.equals(b.coordSystem);
    }
}
