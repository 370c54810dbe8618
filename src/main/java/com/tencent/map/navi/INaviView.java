/*
 * Receives navigation state as it changes: GPS signal strength and weak/strong notices, lane and
 * enlarged-junction bitmaps shown and hidden, smart-location start and end, route traffic, the
 * current route, guidance data, and backup routes added, removed by id or given new traffic.
 */
package com.tencent.map.navi;

import android.graphics.Bitmap;

import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteTrafficStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * A view that follows navigation: guidance data, traffic, GPS signal, lane and junction images,
 * route changes and backup routes.
 */
public interface INaviView {
    void onGpsRssiChanged(int rssi);

    void onGpsStrongNotify();

    void onGpsWeakNotify();

    void onHideEnlargedIntersection();

    void onHideGuidedLane();

    void onShowEnlargedIntersection(Bitmap bitmap);

    void onShowGuidedLane(Bitmap bitmap);

    void onSmartLocEnd();

    void onSmartLocStart();

    /**
     * One route's traffic given field by field; the overload below takes it packed in a
     * RouteTrafficStatus.
     */
    void onUpdateTraffic(String routeId, int totalDistance, int leftDistance, ArrayList<LatLng> points, ArrayList<TrafficItem> traffic, boolean isCurrent);

    void onUpdateTraffic(RouteTrafficStatus status);

    void onRouteDidChange(RouteData route, ArrayList<TrafficItem> traffic);

    void onUpdateNavigationData(NavigationData data);

    void onAddBackupRoutes(ArrayList<RouteData> routes);

    void onDeleteBackupRoutes(ArrayList<String> routeIds);

    void onUpdateBackupRoutesTraffic(ArrayList<RouteTrafficStatus> statuses);
}
