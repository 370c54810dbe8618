package com.meituan.qcs.android.map.interfaces;

/** A camera listener that wants the extra (gesture) data; the plain camera callbacks skip it. */
public interface CameraChangeExtraListener extends QcsMap.CameraChangeListener {
}
