package com.tencent.map.navi.car;

/**
 * Day or night colours of the navigation views; AUTO follows the time of day.
 */
public enum DayNightMode {
    AUTO_MODE,
    DAY_MODE,
    NIGHT_MODE
}
