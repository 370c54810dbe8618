// Stand-in for the Picasso fork's bitmap resource (bitmap.d), the fork's variant of Glide's
// BitmapResource: a(bitmap, tag, pool) wraps a decoded bitmap with the fork's pool wrapper m it
// goes back to, or gives null when there is no bitmap. Glide's BitmapResource.obtain takes no tag
// and a BitmapPool, not m, so this stays.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;
import com.squareup.picasso.m;

public final class d implements Resource<Bitmap> {
    final Bitmap bitmap;
    final Object tag;
    final m pool;

    private d(Bitmap bitmap, Object tag, m pool) {
        this.bitmap = bitmap;
        this.tag = tag;
        this.pool = pool;
    }

    public static d a(Bitmap bitmap, Object tag, m pool) {
        return bitmap == null ? null : new d(bitmap, tag, pool);
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(bitmap);
    }

    /** Hands the bitmap back to the pool; one the pool refuses is recycled. */
    @Override
    public void recycle() {
        if (!pool.a(bitmap)) {
            bitmap.recycle();
        }
    }
}
