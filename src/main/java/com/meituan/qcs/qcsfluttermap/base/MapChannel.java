package com.meituan.qcs.qcsfluttermap.base;

/** The platform view side of a map plugin: it follows the map's lifecycle states. */
public interface MapChannel {
    /** 1 resumed, 2 paused, 3 destroyed (0 is the state before the first). */
    void handleMapState(int newMapState);
}
