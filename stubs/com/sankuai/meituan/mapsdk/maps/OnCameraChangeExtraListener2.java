// Stand-in for the in-house map SDK's camera listener with gesture data (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

public interface OnCameraChangeExtraListener2 {
    void onCameraChange(CameraPosition position, boolean byGesture, CameraMapGestureType gestureType);

    void onCameraChangeFinish(CameraPosition position, boolean byGesture, CameraMapGestureType gestureType);
}
