/*
 * Holds a Glide target set through a(Target). The bitmap, placeholder, size and failure callbacks
 * have empty bodies, so calling them changes nothing.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

@SuppressWarnings("WeakerAccess")
public final class b {
    com.bumptech.glide.request.target.Target a;

    final void a(com.bumptech.glide.request.target.Target target) {
        this.a = target;
    }


    public final void a(Bitmap bitmap, Picasso.LoadedFrom from) {}

    public final void a(Drawable placeHolderDrawable) {}


    public final void a(ac size) {

    }

    public final void a(Exception exception, Drawable errorDrawable) {

    }


}
