/*
 * Callbacks a map forwards for touch gestures in screen pixels; each gesture method answers the
 * map with a boolean, and onMapStable returns nothing.
 */
package com.meituan.qcs.android.map.interfaces;

/** Touch gestures on a map, in screen pixels. */
public interface MapGestureListener {
    boolean onDoubleTap(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onFling(float x, float y);

    boolean onScroll(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    void onMapStable();
}
