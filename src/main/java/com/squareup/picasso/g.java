package com.squareup.picasso;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class g extends com.bumptech.glide.request.target.f<n> {
    /**
     * Tolerance for treating an aspect ratio as square, within 0.05 of 1.
     */
    private static final float b = 0.05f;

    private n e;
    private int d;

    public g(ImageView view) {
        this(view, n.e);
    }

    public g(ImageView view, int loopCount) {
        super(view);
        // Handed to the drawable before it starts; the default n.e loops continuously.
        this.d = loopCount;
    }

    @Override
    public void a(n resource, com.bumptech.glide.request.animation.e<? super n> animation) {
        b(resource, animation);
    }

    @Override
    public void a(Exception exception, Drawable errorDrawable) {
        d(errorDrawable);
    }

    final void d(Drawable drawable) {
        this.a.setImageDrawable(drawable);
    }

    final void b(n resource, com.bumptech.glide.request.animation.e<? super n> animation) {
        if (!resource.a()) {
            // When both the view and the drawable are close to square, wrap the drawable
            // so that it is sized to the view's width.
            float viewRatio = (float) a.getWidth() / a.getHeight();
            // A 100x103 view gives about 0.971, inside the tolerance. A zero height gives a
            // non-finite ratio, which never passes.
            float drawableRatio =
                    (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            boolean sizesClose =
                    Math.abs(viewRatio - 1f) <= b
                            && Math.abs(drawableRatio - 1f) <= b;
            if (sizesClose) {
                resource = new com.bumptech.glide.request.target.l(resource, a.getWidth());
            }
        }
        if (animation == null || !animation.a(resource, this)) {
            // If an animation has handled this, we don't want to show the resource here.
            // Otherwise, we do.
            a(resource);
        }
        // Kept so that g() and h() can start and stop this same drawable later.
        e = resource;
        // Starts after the drawable has been handed to the view.
        resource.a(d);
        resource.start();
    }

    @Override
    protected final void a(n resource) {
        a.setImageDrawable(resource);
    }

    @Override
    public final void g() {
        if (e != null) {
            e.start();
        }
    }

    @Override
    public final void h() {
        if (e != null) {
            e.stop();
        }
    }
}
