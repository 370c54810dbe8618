package com.meituan.qcs.android.map.interfaces;

/** A camera change to apply to a map (see factory.CameraUpdateFactory). */
public interface MapCameraUpdate {
}
