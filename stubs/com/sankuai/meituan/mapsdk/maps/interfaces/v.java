// Stand-in for the in-house map SDK's gesture listener (the SDK is a host; obfuscated name kept).
package com.sankuai.meituan.mapsdk.maps.interfaces;

public interface v {
    boolean onDoubleTap(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onFling(float x, float y);

    boolean onScroll(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    void onMapStable();
}
