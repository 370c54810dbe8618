// Stand-in for the image loader's ImageView target base (target.f): keeps the view in field a;
// a(resource, transition) shows the resource unless the transition did; a failed load shows the
// error drawable; a(resource) is how a subclass puts the resource on the view; g()/h() are the
// page start/stop hooks (nothing to do at this level).
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.e;

public abstract class f<Z> implements m<Z> {
    protected final ImageView a;

    public f(ImageView view) {
        if (view == null) {
            throw new NullPointerException("view");
        }
        this.a = view;
    }

    public void a(Z resource, e<? super Z> animation) {
        if (animation == null || !animation.a(resource, this)) {
            a(resource);
        }
    }

    public void a(Exception exception, Drawable errorDrawable) {
        a.setImageDrawable(errorDrawable);
    }

    protected abstract void a(Z resource);

    public void g() {
    }

    public void h() {
    }
}
