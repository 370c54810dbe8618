package com.meituan.qcs.r.module.map.painter.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.interfaces.QcsMap;

/** Draws one kind of data on a map: shows or hides it and takes each new value. */
public abstract class BasePainter<T> {
    protected final Context context;
    protected final QcsMap map;
    protected T data;

    public BasePainter(@NonNull Context context, @NonNull QcsMap map, @Nullable T data) {
        this.context = context;
        this.map = map;
        this.data = data;
    }

    public abstract void enableLocation();

    public abstract void disableLocation();

    /** Keeps the newest value. */
    public void updateLocation(T data) {
        this.data = data;
    }
}
