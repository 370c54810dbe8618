/*
 * Describes the settings of a navigation map view: map mode, overlays, route and traffic colours,
 * day/night mode, camera (zoom, centre, tilt, rotation, padding, durations), icons, and lock-car
 * listeners. Most setters return a boolean. The only code here is toggle, which reads the current
 * mode and writes a new one through the same interface, so it depends on getMapMode reflecting the
 * last setMapMode.
 */
package com.meituan.qcs.android.navi.base;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.meituan.qcs.android.navi.base.callback.DayNightModeListener;
import com.meituan.qcs.android.navi.base.callback.LockCarListener;
import com.meituan.qcs.android.navi.base.entry.ColorScheme;
import com.meituan.qcs.android.navi.base.entry.MarkerStyle;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;

public interface NaviViewSetting {
    /** Switches between the route overview and the following navigation view. */
    default void toggle() {
        com.meituan.qcs.android.navi.base.enums.NaviMapMode mode = getMapMode();
        // Only the two overview modes count as overview. For example, OVERVIEW_REMAINING_2D leads
        // to NAVIGATION_2D, while any other mode, null included, leads to OVERVIEW_2D. The ==
        // comparisons do not throw on null.
        boolean overview = mode == com.meituan.qcs.android.navi.base.enums.NaviMapMode.OVERVIEW_2D
                || mode == com.meituan.qcs.android.navi.base.enums.NaviMapMode.OVERVIEW_REMAINING_2D;
        // The boolean from setMapMode is dropped, so toggle gives the caller no sign of whether
        // the switch happened.
        setMapMode(overview ? com.meituan.qcs.android.navi.base.enums.NaviMapMode.NAVIGATION_2D
                : com.meituan.qcs.android.navi.base.enums.NaviMapMode.OVERVIEW_2D);
    }

    /**
     * Overlays are added and removed by the MarkerStyle given; clearOverlays drops them all.
     */
    void addOverlay(@NonNull MarkerStyle markerStyle);

    void removeOverlay(@NonNull MarkerStyle markerStyle);

    void clearOverlays();

    boolean setMapMode(NaviMapMode mapMode);

    NaviMapMode getMapMode();

    boolean setTrafficColor(@ColorInt int sdkRouteColors);

    boolean setGestureListener(DayNightModeListener callback);

    boolean setRouteColor(@ColorInt int normalColor);

    boolean setDayNightMode(DayNightMode dayNightMode);

    void setMapConfig(ColorScheme mapConfig);

    boolean isMapReady();

    /** Whether the view shows its night colours now (in AUTO mode, the view's own choice). */
    boolean isNightMode();

    boolean setRotateEnabled(boolean visible);

    boolean setTrafficEnabled(boolean mapStyle);

    boolean setCompassVisible(boolean visible);

    boolean setAutoZoom(boolean autoZoom);

    boolean setZoom(float zoomLevel);

    void setScaleVisible(boolean isCheck);

    boolean setCenter(double lat, double lng);

    boolean setPadding(int left, int top, int right, int bottom);

    boolean setDuration(long duration);

    boolean setAnimationDuration(long animationDuration);

    boolean isRotationEnabled();

    void setBuildingVisible(boolean isBuildingVisible);

    void setTilt(int diffAngle);

    void setTiltEnabled(boolean enable);

    void setZoomEnabled(boolean enabled);

    /**
     * Takes a boolean mode together with a style resource name and a url.
     */
    void setMapStyle(boolean mode,String resMapStyle,String url);

    void refresh();

    void setLocked(boolean enable);

    void reset();

    void setFullScreen(boolean isFullScreen);

    /**
     * The car, start, destination and turn icons are each set from a Bitmap.
     */
    void setCarIcon(Bitmap carBmp);

    void setStartIcon(Bitmap startBmp);

    void setDestIcon(Bitmap endBmp);

    void setTurnIcon(Bitmap turnIcon);

    /**
     * Registers and unregisters LockCarListener instances as a pair.
     */
    void addMapListener(LockCarListener lockCarListener);

    void removeMapListener(LockCarListener lockCarListener);

    /** While false, the lock-car and day/night listeners are not told of changes. */
    void setCallbackEnabled(boolean enabled);
}
