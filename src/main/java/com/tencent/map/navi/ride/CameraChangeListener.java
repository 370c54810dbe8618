/*
 * Forwards camera moves to the ride view so it can follow the map centre, but only while the view
 * is in 3D-car-up or 2D-north-up mode; finished-change events are ignored.
 */
package com.tencent.map.navi.ride;

import com.tencent.map.navi.car.NaviMode;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public class CameraChangeListener implements TencentMap.OnCameraChangeListener {
    final RideNaviView naviView;

    CameraChangeListener(RideNaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (NaviMode.MODE_3DCAR_TOWARDS_UP == naviView.naviMode || NaviMode.MODE_2DMAP_TOWARDS_NORTH == naviView.naviMode) {
            // The view's current route point index is passed along with the new camera target.
            naviView.onCameraTargetChanged(naviView.mPrePointIndex, position.target);
        }
    }

    @Override
    public void onCameraChangeFinished(CameraPosition position) {
    }
}
