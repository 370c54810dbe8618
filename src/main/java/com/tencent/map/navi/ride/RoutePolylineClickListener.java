/*
 * Turns a click on a route polyline into a follow-route click that carries the route stored in the
 * polyline's tag.
 */
package com.tencent.map.navi.ride;

import com.tencent.map.ama.data.route.RouteWrapper;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

public class RoutePolylineClickListener implements TencentMap.OnPolylineClickListener {
    final RideNaviView naviView;

    RoutePolylineClickListener(RideNaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public void onPolylineClick(Polyline poly, LatLng latLng) {
        if (naviView.followRouteClickListener != null) {
            // The polyline's tag must have been set to a RouteWrapper when the line was drawn,
            // since it is cast without a check.
            RouteWrapper wrapRoute = (RouteWrapper) poly.getTag();
            naviView.followRouteClickListener.onFollowRouteClick(wrapRoute.route);
        }
    }
}
