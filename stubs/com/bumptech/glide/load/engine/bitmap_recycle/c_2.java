// Stand-in for the image loader's bitmap pool contract (bitmap_recycle.c_2): a() max size,
// a(float) size multiplier, a(Bitmap) put back, a(w,h,cfg) get (cleared), b(w,h,cfg) get dirty,
// b() clear, a(int) trim to a memory level.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface c_2 {
    int a();

    void a(float sizeMultiplier);

    boolean a(Bitmap bitmap);

    Bitmap a(int width, int height, Bitmap.Config config);

    Bitmap b(int width, int height, Bitmap.Config config);

    void b();

    void a(int level);
}
