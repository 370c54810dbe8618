/*
 * Converts bitmaps to drawables and loads drawables from resource ids; loading may yield null.
 */
package com.meituan.qcs.android.navi.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

public interface DrawableProvider {
    Drawable bitmapToDrawable(Bitmap bitmap);

    @Nullable
    Drawable loadDrawable(Context resources, int drawableRes);
}
