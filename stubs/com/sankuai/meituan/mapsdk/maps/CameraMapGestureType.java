// Stand-in for the in-house map SDK's kind of gesture that moved the camera (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps;

public enum CameraMapGestureType {
    NONE,
    MOVE,
    ZOOM,
    ROTATE,
    TILT
}
