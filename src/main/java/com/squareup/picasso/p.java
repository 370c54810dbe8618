/*
 * Forwards load results to the stored target only while f is set and that target is a g. A failure
 * shows the error drawable, and a success hands the drawable plus the stored animation e to g. The
 * placeholder and request hooks do nothing.
 */
package com.squareup.picasso;

import android.graphics.drawable.Drawable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class p {

    boolean f;
    com.bumptech.glide.request.animation.GlideAnimation<? super n> e;

    com.bumptech.glide.request.target.Target d;

    public p() {

    }

    public p(boolean enabled) {
        this.f = enabled;
    }

    public final void a(boolean enabled) {
        this.f = enabled;
    }

    final void a(com.bumptech.glide.request.target.Target target) {
        this.d = target;
    }


    public void a(Exception exception, Drawable errorDrawable) {
        if (!f) return;
        if (d != null && d instanceof g)
            ((g) d).d(errorDrawable);
    }

    public void a(n drawable, Picasso.LoadedFrom from) {
        if (!f) return;
        if (d != null && d instanceof g)
            ((g) d).b(drawable, e);

    }

    public void a(Drawable placeHolderDrawable) {

    }


    public final void a(ab request) {

    }


    public final void b(Drawable placeHolderDrawable) {

    }

    public final void a(ac size) {
        // Passes Integer.MIN_VALUE as both arguments.
        size.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
