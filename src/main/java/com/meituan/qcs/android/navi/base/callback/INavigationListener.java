/*
 * Receives navigation events: the start, stop and arrival lifecycle, progress and steps, location,
 * errors, alerts, rerouting, camera changes, and guidance output such as icons, texts, distances,
 * lanes and road names. It has no default methods, so every implementer must supply each callback.
 */
package com.meituan.qcs.android.navi.base.callback;

import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.ElectronicEye2;
import com.meituan.qcs.android.navi.base.entry.NaviAlert;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface INavigationListener {
    void onNaviStopped();

    void onNaviStarted();

    void onNaviArrived();

    void onRouteReady();

    void onCameraMoved(float meterPerPixel, float mapAngle);

    void onProgressChanged(int leftDist);

    void onStepChanged(int curStep, int maxStep);

    /**
     * Both error callbacks receive a non-null NaviError; onErrorCode also carries an int type.
     */
    void onError(@NonNull NaviError naviError);

    void onLocationChanged(@NonNull NaviLocation naviLocation);

    /**
     * Hints and alerts may arrive as null, so handlers must check before use.
     */
    void onNaviHint(@Nullable ElectronicEye2 eye);

    void onNaviAlert(@Nullable NaviAlert alert);

    void onRerouting();

    void onErrorCode(int type, @NonNull NaviError naviError);

    void onPathChanged(List<LatLng> pathPoints);

    void onIconChanged(Drawable icon);

    void onTextChanged(String text);

    void onDistanceChanged(int distance);

    void onRemainingTimeChanged(int second);

    void onTrafficChanged(int trafficStatus);

    void onGpsStatusChanged(int status);

    void onCameraZoomChanged(int mapZoomLevel);

    void onRoadNameChanged(String roadName);

    void onLaneIconChanged(Drawable drawable);

    void onTurnIconChanged(Drawable drawable);

    void onVoiceToggled(boolean isOpen);

    /**
     * The annotation limits values to 0 through 4, five values in all, for lint only.
     */
    void onRouteStatusChanged(@IntRange(from = 0, to = 4) int routeStatus);

    void onSegmentChanged(int segmentIndex);

    /**
     * The cause is marked with the source-only annotation declared below, so no range check
     * happens at run time.
     */
    void onRouteReSearched(@RouteReSearchCauseRange int cause);

    /**
     * These annotations have source retention and no members, so they leave nothing in the class
     * file and constrain no values by themselves.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RouteDataStatusRange {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface RouteReSearchCauseRange {
    }
}
