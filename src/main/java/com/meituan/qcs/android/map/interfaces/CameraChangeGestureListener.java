package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.CameraPosition2;

/** A camera listener told which gesture moved the camera. */
public interface CameraChangeGestureListener extends QcsMap.CameraChangeListener {
    /** The gesture as a number: 0 none, 1 move, 2 zoom, 3 rotate, 4 tilt. */
    void onCameraChange(CameraPosition2 position, int gestureType);

    void onCameraChangeFinish(CameraPosition2 position, int gestureType);
}
