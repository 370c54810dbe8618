package com.meituan.qcs.android.location.interceptor.quality;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 质量统计信息
 */
public final class QualityStats {
    /**
     * Plain mutable holder with no synchronization. Fields are package-private, so
     * BaseQualityTracker reads them directly and writes elapsedSeconds. Only setRatio checks this
     * patch hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wi-Fi数量
     */
    int wifiCount;
    /**
     * 蜂窝计数
     */
    int cellCount;

    /**
     * 比率
     */
    private double ratio;

    /**
     * 采样计数
     */
    int sampleCount;

    /**
     * 电池水平
     */
    int batteryLevel;

    /**
     * 海拔
     */
    int altitude;

    /**
     * 准确度
     */
    int accuracy;

    /**
     * 信心
     */
    int confidence;

    /**
     * 卫星计数
     */
    int satelliteCount;

    /**
     * 固定计数
     */
    int fixCount;

    /**
     * 速度
     */
    int speed;

    /**
     * 方向
     */
    int bearing;

    /**
     * 年龄毫秒
     */
    int ageMillis;

    /**
     * 信号强度
     */
    int signalStrength;

    /**
     * 航向
     */
    int heading;

    /**
     * 经过的秒
     */
    int elapsedSeconds;

    /**
     * Accessors store and return values exactly as given, with no range checks.
     */
    public final int getWifiCount() {
        return wifiCount;
    }

    public final void setWifiCount(int i) {
        wifiCount = i;
    }

    public final int getCellCount() {
        return cellCount;
    }

    public final void setCellCount(int i) {
        cellCount = i;
    }

    /**
     * ratio is private, so unlike the other fields it can be reached only through these accessors.
     */
    public final double getRatio() {
        return ratio;
    }

    public final void setRatio(double v) {
        Object[] objArr = {Double.valueOf(v)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "4664e9abda0013c24568b3b891a55d35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "4664e9abda0013c24568b3b891a55d35");
        } else {
            ratio = v;
        }
    }

    public final int getSampleCount() {
        return sampleCount;
    }

    public final void setSampleCount(int i) {
        sampleCount = i;
    }

    public final int getBatteryLevel() {
        return batteryLevel;
    }

    public final void setBatteryLevel(int i) {
        batteryLevel = i;
    }

    public final int getAltitude() {
        return altitude;
    }

    public final void setAltitude(int i) {
        altitude = i;
    }

    public final int getAccuracy() {
        return accuracy;
    }

    public final void setAccuracy(int i) {
        accuracy = i;
    }

    public final void setConfidence(int i) {
        confidence = i;
    }

    public final int getConfidence() {
        return confidence;
    }

    public final int getSatelliteCount() {
        return satelliteCount;
    }

    public final int getFixCount() {
        return fixCount;
    }

    public final void setFixCount(int i) {
        fixCount = i;
    }

    public final void setSatelliteCount(int i) {
        satelliteCount = i;
    }

    public final int getSpeed() {
        return speed;
    }

    public final void setSpeed(int i) {
        speed = i;
    }

    public final int getBearing() {
        return bearing;
    }

    public final void setBearing(int i) {
        bearing = i;
    }

    public final int getAgeMillis() {
        return ageMillis;
    }

    public final void setAgeMillis(int i) {
        ageMillis = i;
    }

    public final int getSignalStrength() {
        return signalStrength;
    }

    public final void setSignalStrength(int i) {
        signalStrength = i;
    }

    public final int getHeading() {
        return heading;
    }

    public final void setHeading(int i) {
        heading = i;
    }

    /**
     * Set by reportElapsed in whole seconds just before the stats reach handleSample; 0 unless
     * set.
     */
    public final int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public final void setElapsedSeconds(int i) {
        elapsedSeconds = i;
    }
}
