/*
 * Orders QcsLocation fixes by quality, where a greater result means a better fix. Fixes with
 * invalid coordinates rank below valid ones, then the smaller accuracy ranks higher, and for equal
 * accuracy the later time ranks higher. The raw compare and the typed compareQuality apply the
 * same rules, so an ascending sort puts the best fix last and Collections.max returns it.
 */
package com.meituan.qcs.android.location.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

/**
 * 定位对比器
 */
public final class LocationQualityComparator implements Comparator {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final int compare(Object o1, Object o2) {
        // The casts are unchecked, so a non-QcsLocation argument throws ClassCastException and a
        // null one throws NullPointerException at the first validity call.
        QcsLocation qcsLocation = (QcsLocation) o1;
        QcsLocation qcsLocation2 = (QcsLocation) o2;
        if (PatchProxy.isSupport(new Object[]{qcsLocation, qcsLocation2}, this, LocationQualityComparator.patchRedirect, false, "1cfaf6389eb950c7d0974847946c7d33", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{qcsLocation, qcsLocation2}, this, LocationQualityComparator.patchRedirect, false, "1cfaf6389eb950c7d0974847946c7d33")).intValue();
        }
        // Two invalid fixes tie whatever their accuracy or time.
        if (!qcsLocation.isCoordinateValid() && !qcsLocation2.isCoordinateValid()) {
            return 0;
        }
        if (!qcsLocation.isCoordinateValid()) {
            return -1;
        }
        if (!qcsLocation2.isCoordinateValid()) {
            return 1;
        }
        // Accuracy is the Location radius in meters, so a smaller value is better: 10 vs 30
        // returns 1, and 30 vs 10 returns -1. Only exact float equality reaches the time
        // tie-break.
        if (qcsLocation.getAccuracy() == qcsLocation2.getAccuracy()) {
            if (qcsLocation.getTime() == qcsLocation2.getTime()) {
                return 0;
            }
            // With the same accuracy the newer fix wins, e.g. times 2000 vs 1000 return 1.
            if (qcsLocation.getTime() > qcsLocation2.getTime()) {
                return 1;
            }
            return -1;
        } else if (qcsLocation.getAccuracy() < qcsLocation2.getAccuracy()) {
            return 1;
        } else {
            return -1;
        }
    }

    public final int compareQuality(QcsLocation qcsLocation, QcsLocation qcsLocation2) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation, qcsLocation2}, this, LocationQualityComparator.patchRedirect, false, "1cfaf6389eb950c7d0974847946c7d33", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{qcsLocation, qcsLocation2}, this, LocationQualityComparator.patchRedirect, false, "1cfaf6389eb950c7d0974847946c7d33")).intValue();
        }
        // Same rules as compare, for callers that hold typed references.
        if (!qcsLocation.isCoordinateValid() && !qcsLocation2.isCoordinateValid()) {
            return 0;
        }
        if (!qcsLocation.isCoordinateValid()) {
            return -1;
        }
        if (!qcsLocation2.isCoordinateValid()) {
            return 1;
        }
        if (qcsLocation.getAccuracy() == qcsLocation2.getAccuracy()) {
            if (qcsLocation.getTime() == qcsLocation2.getTime()) {
                return 0;
            }
            if (qcsLocation.getTime() > qcsLocation2.getTime()) {
                return 1;
            }
            return -1;
        } else if (qcsLocation.getAccuracy() < qcsLocation2.getAccuracy()) {
            return 1;
        } else {
            return -1;
        }
    }
}
