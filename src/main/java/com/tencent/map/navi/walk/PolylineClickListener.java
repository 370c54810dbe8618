/*
 * Reports a tap on a route line to WalkNaviView's route click listener, passing the route held in
 * the polyline's RouteWrapper tag; taps are dropped when no listener is set.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.ama.data.route.RouteWrapper;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

public class PolylineClickListener implements TencentMap.OnPolylineClickListener {
    final WalkNaviView walkNaviView;

    PolylineClickListener(WalkNaviView walkNaviView) {
        this.walkNaviView = walkNaviView;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnPolylineClickListener
    public void onPolylineClick(Polyline polyline, LatLng latLng) {
        if (this.walkNaviView.routeClickListener != null) {
            // Every clickable polyline must carry a RouteWrapper tag, since any other tag type
            // makes this cast throw.
            RouteWrapper routeItem = (RouteWrapper) polyline.getTag();
            this.walkNaviView.routeClickListener.onFollowRouteClick(routeItem.route);
        }
    }
}
