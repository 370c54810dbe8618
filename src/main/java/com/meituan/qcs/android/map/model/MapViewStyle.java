package com.meituan.qcs.android.map.model;

/** The base look of a map. */
public enum MapViewStyle {
    NORMAL,
    NIGHT,
    NAVI
}
