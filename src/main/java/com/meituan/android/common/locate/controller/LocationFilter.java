package com.meituan.android.common.locate.controller;

import com.meituan.android.common.locate.model.LocationPoint;

/** Decides whether another point lies far enough from this one to count as a new place. */
public interface LocationFilter {
    boolean isSeparatedFrom(LocationPoint other);
}
