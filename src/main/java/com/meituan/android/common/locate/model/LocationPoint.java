/*
 * Models a timestamped coordinate fix with an accuracy, a coordinate-system label and a provider
 * label, and decides through isSeparatedFrom whether another fix lies far enough away to count as
 * separate. The base type never reports separation. GpsLocationPoint and CustomLocationPoint
 * compare the meter distance from LocationUtils against ThresholdConfig.distanceThreshold, and
 * FarLocationPoint compares it against farDistanceThreshold, each only after
 * PointValidator.isComparable accepts the pair. Each constructor and each subclass override first
 * asks PatchProxy whether a redirect is registered, and if so hands its boxed arguments to
 * PatchProxy.accessDispatch.
 */
package com.meituan.android.common.locate.model;

import com.meituan.android.common.locate.controller.LocationFilter;
import com.meituan.android.common.locate.controller.ThresholdConfig;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.PointValidator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationPoint implements LocationFilter {
    /**
     * Passed to every PatchProxy check in LocationPoint's own constructor; each nested subclass
     * declares its own redirect, which hides this one inside that subclass.
     */
    public static ChangeQuickRedirect redirect;
    public double latitude;
    public double longitude;
    public long time;
    /**
     * Subclass constructors take a float and narrow it with an int cast, which truncates toward
     * zero, so 12.9f is stored as 12.
     */
    public int accuracy;
    /**
     * GpsLocationPoint and CustomLocationPoint always store WGS84 here; only the base constructor
     * and FarLocationPoint take it from the caller.
     */
    public String coordSystem;
    public String provider;

    public LocationPoint(long time,
                         double latitude,
                         double longitude,
                         int accuracy,
                         String coordSystem,
                         String provider) {
        // Primitives are boxed into an Object array because that is the argument form PatchProxy
        // takes.
        Object[] objArr = {new Long(time), new Double(latitude), new Double(longitude), Integer.valueOf(accuracy), coordSystem, provider};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // When a redirect is dispatched, the return skips every assignment below, so all fields
        // keep their defaults of 0 and null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb03024e0ad2f9a729a5ccf283df4083", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb03024e0ad2f9a729a5ccf283df4083");
            return;
        }
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.coordSystem = coordSystem;
        this.provider = provider;
    }

    @Override
    public boolean isSeparatedFrom(LocationPoint locationPoint) {
        // The base type treats no other point as separated, null included, and never reads the
        // argument.
        return false;
    }

    public static final class FarLocationPoint extends GpsLocationPoint {
        public static ChangeQuickRedirect redirect;

        public FarLocationPoint(long time,
                                double latitude,
                                double longitude,
                                int accuracy,
                                String coordSystem,
                                String provider) {
            // The GpsLocationPoint constructor stores WGS84 and gps; the next two assignments
            // replace them with the caller's values, so a FarLocationPoint can carry any system
            // and provider.
            super(time, latitude, longitude, accuracy);
            this.coordSystem = coordSystem;
            this.provider = provider;
            // Unlike the base constructor, this check runs after the fields are assigned and is
            // not followed by a return, so a dispatched call still leaves those values in place.
            Object[] objArr = {new Long(time), new Double(latitude), new Double(longitude), Integer.valueOf(accuracy), coordSystem, provider};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4fd77cec713de65927d2ef915d9a54d7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4fd77cec713de65927d2ef915d9a54d7");
            }
        }

        @Override // com.meituan.android.common.locate.model.LocationPoint
        public final boolean isSeparatedFrom(LocationPoint locationPoint) {
            Object[] objArr = {locationPoint};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "badb94b815150f0b992ff597fcb359ed", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "badb94b815150f0b992ff597fcb359ed")).booleanValue();
            } else if (!PointValidator.isComparable(this, locationPoint)) {
                return false;
            } else {
                // Because the test is >=, a distance equal to the threshold counts as separated:
                // with a far threshold of 500, points 500 m apart give true and 499.9 m give
                // false.
                return LocationUtils.meterDistanceBetweenPoints(this.latitude, this.longitude, locationPoint.latitude, locationPoint.longitude) >= ThresholdConfig.farDistanceThreshold;
            }
        }
    }

    /**
     * Left non-final so FarLocationPoint can reuse its constructor while overriding the distance
     * test.
     */
    public static class GpsLocationPoint extends LocationPoint {
        public static ChangeQuickRedirect redirect;

        public GpsLocationPoint(long time, double latitude, double longitude, float accuracy) {
            // The provider is always gps, and the float accuracy is truncated by the int cast
            // before it reaches the base constructor.
            super(time, latitude, longitude, (int) accuracy, "WGS84", "gps");
            Object[] objArr = {new Long(time), new Double(latitude), new Double(longitude), new Float(accuracy)};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "21aaa62e2c7675bb0b087b1cd06e5134", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "21aaa62e2c7675bb0b087b1cd06e5134");
            }
        }

        @Override
        public boolean isSeparatedFrom(LocationPoint locationPoint) {
            Object[] objArr = {locationPoint};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b9c0569774b244b243e27be253e4c54", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b9c0569774b244b243e27be253e4c54")).booleanValue();
            } else if (!PointValidator.isComparable(this, locationPoint)) {
                return false;
            } else {
                // Same inclusive test as the far variant, but against the ordinary
                // distanceThreshold.
                return LocationUtils.meterDistanceBetweenPoints(this.latitude, this.longitude, locationPoint.latitude, locationPoint.longitude) >= ThresholdConfig.distanceThreshold;
            }
        }
    }

    public static final class CustomLocationPoint extends LocationPoint {
        public static ChangeQuickRedirect redirect;

        public CustomLocationPoint(long time,
                                   double latitude,
                                   double longitude,
                                   float accuracy,
                                   String provider) {
            // Keeps the caller's provider but always records WGS84 as the coordinate system.
            super(time, latitude, longitude, (int) accuracy, "WGS84", provider);
            Object[] objArr = {new Long(time), new Double(latitude), new Double(longitude), new Float(accuracy), provider};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac5f6a60585b4393cf07c6655a0bc919", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac5f6a60585b4393cf07c6655a0bc919");
            }
        }

        @Override // com.meituan.android.common.locate.model.LocationPoint
        public final boolean isSeparatedFrom(LocationPoint locationPoint) {
            Object[] objArr = {locationPoint};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f9a8a0eea4edcddb49e13fc5611d65cb", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f9a8a0eea4edcddb49e13fc5611d65cb")).booleanValue();
            } else if (!PointValidator.isComparable(this, locationPoint)) {
                return false;
            } else {
                // Identical to the GpsLocationPoint test, so both point kinds separate at the same
                // distance.
                return LocationUtils.meterDistanceBetweenPoints(this.latitude, this.longitude, locationPoint.latitude, locationPoint.longitude) >= ThresholdConfig.distanceThreshold;
            }
        }
    }
}
