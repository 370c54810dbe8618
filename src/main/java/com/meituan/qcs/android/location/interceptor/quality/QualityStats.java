/*
 * A mutable holder for one window of location-quality counts and state codes. The fields are
 * package-private, so BaseQualityTracker reads wifiState, gpsState and screenState directly and
 * writes elapsedSeconds directly. ratio is private and can be changed only through setRatio, the
 * one setter routed through the patch hook. None of the setters validates its input, and no
 * relation between the counts is enforced.
 */
package com.meituan.qcs.android.location.interceptor.quality;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 质量统计信息
 */
public final class QualityStats {
    /**
     * Consulted only by setRatio; the other accessors read and write fields directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 所有定位计数
     */
    int totalCount;
    /**
     * 成功定位计数
     */
    int successCount;

    /**
     * 成功率
     */
    private double ratio;

    /**
     * Wi-Fi状态
     */
    int wifiState;

    /**
     * GPS状态
     */
    int gpsState;

    /**
     * 蜂窝状态
     */
    int cellState;

    /**
     * 屏幕状态
     */
    int screenState;

    /**
     * 前台状态
     */
    int foregroundState;

    /**
     * 错误定位计数
     */
    int errorCount;

    /**
     * 后台定位权限状态
     */
    int bgLocPermissionState;

    /**
     * 精度不足定位计数
     */
    int inaccurateCount;

    /**
     * 无效定位计数
     */
    int invalidCount;

    /**
     * 启动状态
     */
    int startState;

    /**
     * 标记定位计数
     */
    int flaggedCount;

    /**
     * 重复定位计数
     */
    int repeatCount;

    /**
     * 经过的秒
     */
    int elapsedSeconds;

    /**
     * Nothing here keeps totalCount at or above successCount, errorCount or the other counts.
     */
    public final int getTotalCount() {
        return totalCount;
    }

    public final void setTotalCount(int i) {
        totalCount = i;
    }

    public final int getSuccessCount() {
        return successCount;
    }

    public final void setSuccessCount(int i) {
        successCount = i;
    }

    /**
     * Returns the last value given to setRatio, or 0.0 if it was never set; nothing in this class
     * derives it from successCount and totalCount.
     */
    public final double getRatio() {
        return ratio;
    }

    /**
     * When the hook accepts the call, the value is not stored.
     */
    public final void setRatio(double v) {
        Object[] objArr = {Double.valueOf(v)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "4664e9abda0013c24568b3b891a55d35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "4664e9abda0013c24568b3b891a55d35");
        } else {
            ratio = v;
        }
    }

    public final int getWifiState() {
        return wifiState;
    }

    public final void setWifiState(int i) {
        wifiState = i;
    }

    public final int getGpsState() {
        return gpsState;
    }

    public final void setGpsState(int i) {
        gpsState = i;
    }

    public final int getCellState() {
        return cellState;
    }

    public final void setCellState(int i) {
        cellState = i;
    }

    public final int getScreenState() {
        return screenState;
    }

    public final void setScreenState(int i) {
        screenState = i;
    }

    /**
     * Stores any int as given; the meaning of each state code is defined by whichever code
     * produces the stats.
     */
    public final void setForegroundState(int i) {
        foregroundState = i;
    }

    public final int getForegroundState() {
        return foregroundState;
    }

    public final int getErrorCount() {
        return errorCount;
    }

    public final int getBgLocPermissionState() {
        return bgLocPermissionState;
    }

    public final void setBgLocPermissionState(int i) {
        bgLocPermissionState = i;
    }

    public final void setErrorCount(int i) {
        errorCount = i;
    }

    public final int getInaccurateCount() {
        return inaccurateCount;
    }

    public final void setInaccurateCount(int i) {
        inaccurateCount = i;
    }

    public final int getInvalidCount() {
        return invalidCount;
    }

    public final void setInvalidCount(int i) {
        invalidCount = i;
    }

    public final int getStartState() {
        return startState;
    }

    public final void setStartState(int i) {
        startState = i;
    }

    public final int getFlaggedCount() {
        return flaggedCount;
    }

    public final void setFlaggedCount(int i) {
        flaggedCount = i;
    }

    public final int getRepeatCount() {
        return repeatCount;
    }

    public final void setRepeatCount(int i) {
        repeatCount = i;
    }

    /**
     * Whole seconds of the reporting window, written by reportElapsed; 0 until that runs.
     */
    public final int getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * A value set here is overwritten the next time the stats pass through reportElapsed.
     */
    public final void setElapsedSeconds(int i) {
        elapsedSeconds = i;
    }
}
