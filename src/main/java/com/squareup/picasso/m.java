/*
 * Null-tolerant wrapper over a Glide BitmapPool. Each method forwards to the pool when one was
 * given and otherwise returns a neutral result: size 0, put false, get null, and no effect for
 * resizing, clearing and trimming.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;

public final class m {
    private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool a;

    m(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
        this.a = pool;
    }

    public final int a() {
        return a != null ? a.getMaxSize() : 0;
    }

    public final void a(float sizeMultiplier) {
        if (a != null) {
            a.setSizeMultiplier(sizeMultiplier);
        }
    }

    public final boolean a(Bitmap bitmap) {
        if (a != null) {
            return a.put(bitmap);
        }
        return false;
    }

    public final Bitmap a(int width, int height, Bitmap.Config config) {
        if (a != null) {
            return a.get(width, height, config);
        }
        return null;
    }

    /**
     * Uses getDirty, whose bitmap may keep old pixels, unlike a(int, int, Config), which uses get.
     */
    public final Bitmap b(int width, int height, Bitmap.Config config) {
        if (a != null) {
            return a.getDirty(width, height, config);
        }
        return null;
    }

    public final void b() {
        if (a != null) {
            a.clearMemory();
        }
    }

    public final void a(int size) {
        if (a != null) {
            a.trimMemory(size);
        }
    }
}
