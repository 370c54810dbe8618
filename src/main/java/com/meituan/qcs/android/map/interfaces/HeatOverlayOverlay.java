package com.meituan.qcs.android.map.interfaces;

/** A heat map drawn on a map; remove() takes it off the map. */
public interface HeatOverlayOverlay {
    void remove();
}
