/*
 * Feeds map camera moves back into CarNaviView, passing the new target only while the view is in
 * 3D car-up or 2D north-up mode.
 */
package com.tencent.map.navi.car;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public class CarNaviCameraListener implements TencentMap.OnCameraChangeListener{

	final CarNaviView carNaviView;
    
	CarNaviCameraListener(CarNaviView carNaviView){		
		this.carNaviView = carNaviView;
	}
	
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// Runs for every intermediate camera change; the finished callback below does nothing, so
		// the final position arrives here too.
		if (NaviMode.MODE_3DCAR_TOWARDS_UP == carNaviView.naviMode
				|| NaviMode.MODE_2DMAP_TOWARDS_NORTH == carNaviView.naviMode) {
			carNaviView.updateCameraTarget(cameraPosition.target, false);
		}			
	}

	@Override
	public void onCameraChangeFinished(CameraPosition cameraPosition) {
		
	}

	
}
