package com.tencent.map.navi.overlay.marker;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;

/**
 * The navigation markers on the map (car, way points, cameras).
 */
public class MarkerOverlay {
    public interface OnMarkerClickListener {
        void onMarkerClick(Marker marker);
    }
}
