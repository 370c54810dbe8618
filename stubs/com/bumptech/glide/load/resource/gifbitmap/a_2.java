// Stand-in for the image loader's bitmap-or-gif holder (gifbitmap.a_2): keeps one decoded bitmap
// resource and one animated resource, either of which may be null.
package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.j;

public final class a_2 {
    final j<Bitmap> bitmapResource;
    final j<?> gifResource;

    public a_2(j<Bitmap> bitmapResource, j<?> gifResource) {
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }
}
