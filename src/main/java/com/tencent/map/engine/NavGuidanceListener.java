/*
 * Extends EngineCallback with the car engine's richer events, so one listener receives both the
 * common and car-only reports. These include navigation data and matched-location updates,
 * accuracy levels, route additions and divergences, and show/hide pairs for enlarged
 * intersections, guided lanes and cameras. It also covers traffic bubbles, smart location,
 * inertial fixes and raw engine data.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.data.route.LaneInfo;
import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.TrafficBubble;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.ParallelRoadStatus;

import java.util.ArrayList;

/**
 * What the car route engine reports while guiding.
 */
public interface NavGuidanceListener extends EngineCallback {
    void onUpdateNavigationData(NavigationData data);

    /**
     * This has the same argument types as onAttachedPointUpdate and is the car engine's own
     * variant of it.
     */
    void onUpdateAttachedLocation(NavAttachedPoint point, Object extra);

    void onAccuracyUpdate(int first, int second, int third);

    void onRoutesAdded(ArrayList<RouteInfo> routes);

    void onPassDivergencePoint(int type, ArrayList<String> removedRouteIds, String routeId);

    void onPassedWayPoint(int pointIndex);

    void onParallelRoadStatusChanged(ParallelRoadStatus status);

    void onShowEnlargedIntersection(int eventTag, int distance);

    void onHideEnlargedIntersection();

    void onShowGuidedLane(LaneInfo lane);

    void onHideGuidedLane();

    void onShowElectronicEyes(ArrayList<ElectronicEyeItem> cameras);

    void onHideElectronicEye();

    void onCameraPassby(int speed);

    void onShowTrafficBubble(TrafficBubble bubble);

    void onSmartLocTrigger();

    void onSmartLocCancel();

    void onInertialLocation(LocationFix fix);

    void onEngineData(byte[] data);

    void onGuidanceEnd();
}
