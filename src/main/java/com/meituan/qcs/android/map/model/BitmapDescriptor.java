package com.meituan.qcs.android.map.model;

import android.graphics.Bitmap;

/** An image a map draws (marker, my-location icon). */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
