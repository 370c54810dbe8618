package com.meituan.qcs.android.map.interfaces;

/** A camera listener told which gesture moved the camera. */
public interface CameraChangeGestureListener extends QcsMap.CameraChangeListener {
}
