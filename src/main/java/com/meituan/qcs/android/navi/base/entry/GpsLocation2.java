/*
 * Holds one map-matched GPS fix: latitude and longitude from the only constructor, plus bearing,
 * accuracy, speed and a UTC time. All of these are public fields with getters and setters.
 * Accuracy starts at -1, while the other values start at 0. The constructor and the latitude,
 * longitude and time setters first ask PatchProxy whether a patch replaces them. The other
 * accessors read or write the field directly.
 */
package com.meituan.qcs.android.navi.base.entry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 表示GPS信息
 * 已经经过Map匹配
 */
public final class GpsLocation2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 纬度
     */
    public double latitude = 0;
    /**
     * 经度
     */
    public double longitude = 0;
    /**
     * bearing in degrees. only for navi
     */
    public float bearing = 0f;
    /**
     * horizontal accuracy. only for navi
     */
    public float accuracy = -1f;

    /**
     * Stored as given, with no unit conversion or sign check.
     */
    public float speed = 0f;
    /**
     * 为当前定位点的UTC时间
     */
    public long time = 0;

    public GpsLocation2(double latitude, double longitude) {
        //修复代码
        Object[] objArr = {new Double(latitude), new Double(longitude)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch handles construction, the method returns before the coordinates are stored,
        // so this body leaves both at 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "87729c5e0913cdf0999379e5869f82ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "87729c5e0913cdf0999379e5869f82ee");
            return;
        }
        // No range check is made, so a latitude outside ±90 or a longitude outside ±180 is kept as
        // passed.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        //修复代码
        Object[] objArr = {new Double(latitude)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With a patch in place, the else branch is skipped and this method does not write the
        // field. The same pattern guards setLongitude and setTime.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1334fa5704e99e151a39cc8cb9d51f3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1334fa5704e99e151a39cc8cb9d51f3d");
        } else {
            this.latitude = latitude;
        }
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        //修复代码
        Object[] objArr = {new Double(longitude)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f801a52f7055149ba5f4fa9202ea363f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f801a52f7055149ba5f4fa9202ea363f");
        } else {
            this.longitude = longitude;
        }
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getAccuracy() {
        return accuracy;
    }

    /**
     * Any value is stored, including negatives, without a check. The field starts at -1 rather
     * than 0.
     */
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        //修复代码
        Object[] objArr = {new Long(time)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ff4cbe69aed58b2a7522dd94fceba6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ff4cbe69aed58b2a7522dd94fceba6d");
        } else {
            this.time = time;
        }
    }
}
