/*
 * Base for af implementations that keep the application context plus a width and height set by
 * a(int, int). It gets and returns bitmaps through the object from ForkPicasso.b().
 */
package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;

abstract public class e implements af {
    protected Context a;
    protected int b;
    protected int c;

    public e(Context context) {
        this.a = context.getApplicationContext();
    }

    protected final Bitmap a(int width, int height, Bitmap.Config pixelFormat) {
        return ForkPicasso.b().a(width, height, pixelFormat);
    }

    protected final void b(Bitmap bitmap) {
        ForkPicasso.b().a(bitmap);
    }

    public final void a(int w, int h) {
        b = w;
        c = h;
    }
}
