package com.meituan.qcs.android.map.model;

/** How restricted bounds fill the view: by width or by height. */
public enum RestrictBoundsFitMode {
    FIT_WIDTH,
    FIT_HEIGHT
}
