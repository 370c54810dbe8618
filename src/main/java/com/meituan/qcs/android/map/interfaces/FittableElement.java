package com.meituan.qcs.android.map.interfaces;

/** A map element the camera can be fitted to; it hands on the SDK object it wraps. */
public interface FittableElement {
    <T> T getOriginalObj();
}
