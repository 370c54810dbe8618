// Stand-in for the image loader's bitmap resource (bitmap.d): a(bitmap, tag, pool) wraps a decoded
// bitmap with the pool it goes back to, or gives null when there is no bitmap.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.j;
import com.squareup.picasso.m;

public final class d implements j<Bitmap> {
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
}
