/*
 * Glide decoder that opens the given file and decodes it to a bitmap through the wrapped d at the
 * requested width and height. It then wraps that bitmap in a GifBitmapWrapper resource whose
 * second part is null.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class q
        implements com.bumptech.glide.load.ResourceDecoder<File, com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper> {

    private d a;

    q(d decoder) {
        this.a = decoder;
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource<com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper> decode(
            File source, int width, int height) throws IOException {
        Bitmap bitmap = null;
        com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper gifBitmap;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(source);
            bitmap = a.a(inputStream, width, height);
        } finally {
            // The stream is closed even when decoding throws; a close failure is ignored so it
            // cannot hide the decode result or error.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
        com.bumptech.glide.load.resource.bitmap.d bitmapResource =
                com.bumptech.glide.load.resource.bitmap.d.a(bitmap, null, ForkPicasso.b());
        gifBitmap = new com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper(
                bitmapResource,
                null);
        return new com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource(gifBitmap);
    }

    @Override
    public final String getId() {
        // Glide folds this id into cache keys, so changing it changes which cached results match.
        return "com.squareup.picasso.PicassoFileToStreamDecoder";
    }
}
