package com.meituan.qcs.android.map.interfaces;

import android.content.Context;
import android.graphics.Bitmap;

/** An icon a map marker view draws. */
public interface LocationMarkerIcon {
    Bitmap getBitmap(Context context);
}
