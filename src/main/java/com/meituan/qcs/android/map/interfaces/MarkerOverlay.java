package com.meituan.qcs.android.map.interfaces;

/** An element drawn on a map; remove() takes it off the map. */
public interface MarkerOverlay extends FittableElement {
    void remove();
}
