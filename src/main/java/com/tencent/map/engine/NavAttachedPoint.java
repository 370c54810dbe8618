package com.tencent.map.engine;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Where the current position was matched onto the route: the point index before it, the matched
 * position, whether the match is valid, and the raw location.
 */
public class NavAttachedPoint {
    public int attachedIndex;
    public LatLng attachedLatLng;
    public boolean isValidAttach;
    public LatLng location;
}
