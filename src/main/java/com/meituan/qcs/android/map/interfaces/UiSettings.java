package com.meituan.qcs.android.map.interfaces;

/** Map controls and gestures a user may use. */
public interface UiSettings {
    void setZoomControlsEnabled(boolean enabled);

    void setAllGesturesEnabled(boolean enabled);
}
