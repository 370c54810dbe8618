package com.squareup.picasso;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class g extends com.bumptech.glide.request.target.ImageViewTarget<n> {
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
    public void onResourceReady(n resource, com.bumptech.glide.request.animation.GlideAnimation<? super n> animation) {
        b(resource, animation);
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable errorDrawable) {
        d(errorDrawable);
    }

    final void d(Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }

    final void b(n resource, com.bumptech.glide.request.animation.GlideAnimation<? super n> animation) {
        if (!resource.a()) {
            // When both the view and the drawable are close to square, wrap the drawable
            // so that it is sized to the view's width.
            float viewRatio = (float) view.getWidth() / view.getHeight();
            // A 100x103 view gives about 0.971, inside the tolerance. A zero height gives a
            // non-finite ratio, which never passes.
            float drawableRatio =
                    (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            boolean sizesClose =
                    Math.abs(viewRatio - 1f) <= b
                            && Math.abs(drawableRatio - 1f) <= b;
            if (sizesClose) {
                resource = new com.bumptech.glide.request.target.l(resource, view.getWidth());
            }
        }
        if (animation == null || !animation.animate(resource, this)) {
            // If an animation has handled this, we don't want to show the resource here.
            // Otherwise, we do.
            setResource(resource);
        }
        // Kept so that onStart() and onStop() can start and stop this same drawable later.
        e = resource;
        // Starts after the drawable has been handed to the view.
        resource.a(d);
        resource.start();
    }

    @Override
    protected final void setResource(n resource) {
        view.setImageDrawable(resource);
    }

    @Override
    public final void onStart() {
        if (e != null) {
            e.start();
        }
    }

    @Override
    public final void onStop() {
        if (e != null) {
            e.stop();
        }
    }
}
