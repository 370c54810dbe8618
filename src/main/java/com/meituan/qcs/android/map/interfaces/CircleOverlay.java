package com.meituan.qcs.android.map.interfaces;

/** An element drawn on a map; remove() takes it off the map. */
public interface CircleOverlay extends FittableElement {
    void remove();
}
