/*
 * Forwards map camera movement to WalkNaviView: while its naviMode is MODE_3DCAR_TOWARDS_UP or
 * MODE_2DMAP_TOWARDS_NORTH, each camera change passes the new target, with the view's
 * mPrePointIndex, to updateCameraTarget. Other modes, and the end of a change, are ignored.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.navi.car.NaviMode;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public class CameraChangeListener implements TencentMap.OnCameraChangeListener {
    final WalkNaviView walkNaviView;

    CameraChangeListener(WalkNaviView walkNaviView) {
        this.walkNaviView = walkNaviView;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCameraChangeListener
    public void onCameraChange(CameraPosition cameraPosition) {
        if (NaviMode.MODE_3DCAR_TOWARDS_UP == this.walkNaviView.naviMode || NaviMode.MODE_2DMAP_TOWARDS_NORTH == this.walkNaviView.naviMode) {
            this.walkNaviView.updateCameraTarget(this.walkNaviView.mPrePointIndex, cameraPosition.target);
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCameraChangeListener
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
    }
}
