/*
 * Forwards map polyline taps to CarNaviView.onPolylineClick, passing both the tapped Polyline and
 * the tapped map point unchanged, so click handling stays in the view.
 */
package com.tencent.map.navi.car;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

public class CarNaviPolylineListener implements TencentMap.OnPolylineClickListener {

	final CarNaviView carNaviView;
	
	CarNaviPolylineListener(CarNaviView carNaviView) {
		this.carNaviView = carNaviView;
	}

	@Override
	public void onPolylineClick(Polyline polyline, LatLng point) {
		carNaviView.onPolylineClick(polyline, point);
	}

}
