/*
 * Holds a Glide target that a() returns and a(Target) replaces. Every load callback has an empty
 * body, and a(ac) only passes Integer.MIN_VALUE as both arguments to the size object.
 */
package com.squareup.picasso;

import android.graphics.drawable.Drawable;

@SuppressWarnings("WeakerAccess")
public final class s {
    com.bumptech.glide.request.target.Target a;

    final com.bumptech.glide.request.target.Target a() {
        return a;
    }

    final void a(com.bumptech.glide.request.target.Target target) {
        this.a = target;
    }

    public final void a(r bitmap, Picasso.LoadedFrom from) {}

    public final void a(Drawable placeHolderDrawable) {}

    public final void a(ab request) {}

    public final void b(Drawable placeHolderDrawable) {}

    public final void a(Exception exception, Drawable errorDrawable) {}

    public final void a(ac size) {
        size.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
