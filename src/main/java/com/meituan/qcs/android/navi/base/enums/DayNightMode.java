package com.meituan.qcs.android.navi.base.enums;

/** Day/night style of the navigation view: follow the time of day, or fixed day or night. */
public enum DayNightMode {
    AUTO,
    DAY,
    NIGHT
}
