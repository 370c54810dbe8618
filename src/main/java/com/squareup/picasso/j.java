/*
 * A Glide request listener that, on both failure and success, notifies three parties in order: the
 * optional delegate, then ForkPicasso.d, then the optional listener a set through a(aa). The
 * delegate's return value is ignored. Only a decides whether the event counts as handled, and
 * without a both callbacks return false.
 */
package com.squareup.picasso;

public final class j<T, R> implements com.bumptech.glide.request.RequestListener<T, R> {
    private k<T, R> b;
    private String d;
    private com.bumptech.glide.request.RequestListener<T, R> c;
    aa<T, R> a;

    j(k<T, R> owner, String key,
      com.bumptech.glide.request.RequestListener<T, R> delegate) {
        this.b = owner;
        this.d = key;
        this.c = delegate;
    }

    final void a(aa<T, R> resourceListener) {
        this.a = resourceListener;
    }

    @Override
    public final boolean onException(Exception exception, T model, com.bumptech.glide.request.target.Target<R> target,
                           boolean isFirstResource) {
        // The delegate may be null, so it is skipped when absent; ForkPicasso.d is still notified
        // either way.
        if (c != null) {
            c.onException(exception, model, target, isFirstResource);
        }
        ForkPicasso.d.a(exception, model, target, isFirstResource);

        if (a != null) {
            return a.a(exception, model, isFirstResource);
        }

        return false;
    }

    @Override
    public final boolean onResourceReady(R resource, T model, com.bumptech.glide.request.target.Target<R> target,
                           boolean dataSource, boolean isFirstResource) {
        if (c != null) {
            c.onResourceReady(resource, model, target, dataSource, isFirstResource);
        }
        ForkPicasso.d.a(resource, model, target, dataSource, isFirstResource);

        if (a != null) {
            return a.a(resource, model, dataSource, isFirstResource);
        }

        return false;
    }
}
