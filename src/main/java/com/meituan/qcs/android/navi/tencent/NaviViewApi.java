/*
 * Declares what a navigation SDK's view must support for the navigation view to drive it: panel
 * and cross visibility, map and day/night modes, route line and earthworm styles, icons, camera
 * margins and proportions, and car locking with its listeners. Most setters return a boolean, but
 * the declarations do not say what false means, so callers should read each implementation.
 */
package com.meituan.qcs.android.navi.tencent;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.qcs.android.navi.base.callback.DayNightModeListener;
import com.meituan.qcs.android.navi.base.callback.LockCarListener;
import com.meituan.qcs.android.navi.base.entry.ColorScheme;
import com.meituan.qcs.android.navi.base.entry.MarkerStyle;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;

/** What a navigation SDK's view offers the navigation view: panels, modes, styles, icons and car locking. */
public interface NaviViewApi {
    boolean hideNaviPanels(boolean moreOp);

    boolean setTrafficLightVisible(int timeseconds);

    boolean setCompassVisible(int compassPositon);

    void setNaviLineStyle(int animationStyle);

    boolean setMapType2(boolean navigation);

    boolean setLineWidth(float naviLineWidth);

    boolean setDayNightMode(DayNightMode nightMode);

    boolean setDayNightModeListener(DayNightModeListener listener);

    boolean isNightMode();

    /**
     * Lock-car behaviour is exposed through two pairs: this flag and timeout, and
     * setLockCarEnabled with setLockCarDelay further down. Nothing here ties the pairs to each
     * other.
     */
    boolean setLockCarFlag(boolean lockCarFlag);

    boolean setLockCarTimeout(long slaveTimeout);

    boolean setMapMode(NaviMapMode mapMode);

    NaviMapMode getMapMode();

    /**
     * The order is top, left, bottom, right. TencentNaviSetting.setPadding reorders its left, top,
     * right, bottom arguments into this order, and TencentNaviView.setViewPadding passes 0 for
     * bottom.
     */
    boolean setVisibleRegionMargin(int topMargin, int leftMargin, int bottomMargin, int rightMargin);

    boolean setFixingProportion(double portraitScale, double landscapeScale);

    boolean isLockCarActive();

    void setTurnArrowVisible(boolean visible);

    void setNaviLineVisible(boolean visible);

    void addLockCarListener(LockCarListener listener);

    void removeLockCarListener(LockCarListener listener);

    void cancelAutoReturn();

    void autoReturnToOverview();

    void hideCross();

    void setCrossEnable(boolean isEnable);

    void setFollowedRouteBubbleConfig(ColorScheme colorScheme);

    void setCustomMapStyle(boolean enable, String stylePath, String styleId);

    void setTurnArrowVisible2(boolean visible);

    void setCarIcon(Bitmap carIcon);

    void setNightCompassIcon(Bitmap compassIcon);

    void updateCompassIcon(boolean nightMode);

    void setTrafficEarthWormLineStyle(MarkerStyle options);

    /**
     * Unlike setTrafficEarthWormLineStyle, this one requires a non-null style.
     */
    void setFollowedTrafficEarthWormLineStyle(@NonNull MarkerStyle options);

    boolean setLockCarEnabled(boolean lockCarEnabled);

    boolean setLockCarDelay(long lockCarDelay);

    void setAutoChangeZoom(boolean isAutoChangeZoom);

    void setStartPointMarkerIcon(Bitmap startBitmap);

    void setEndPointMarkerIcon(Bitmap endBitmap);

    /**
     * TencentNaviView.destroyNaviView calls the adapter's destroy last, after stopping navigation
     * and unlocking the car.
     */
    void destroy();
}
