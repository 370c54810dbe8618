/*
 * Adapts MarkerOverlay's click callback to CarNaviView, passing each clicked Marker straight to
 * CarNaviView.onMarkerClick with no filtering, so marker handling stays in the view.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.overlay.marker.MarkerOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class CarNaviMarkerListener implements MarkerOverlay.OnMarkerClickListener{

	final CarNaviView carNaviView;

    CarNaviMarkerListener(CarNaviView carNaviView){		
		this.carNaviView = carNaviView;		
	}
    
	@Override
	public void onMarkerClick(Marker marker) {
	    carNaviView.onMarkerClick(marker);
	}

}
