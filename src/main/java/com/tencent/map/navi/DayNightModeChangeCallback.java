package com.tencent.map.navi;

/**
 * Told when the navigation view switches between day and night colours.
 */
public interface DayNightModeChangeCallback {
    void onDayNightModeChanged(boolean isNight);
}
