/*
 * Wraps another Glide request and forwards every lifecycle call and status query to it unchanged.
 * Callers holding this type therefore drive the wrapped request directly, and the package-private
 * b() hands that same request back.
 */
package com.squareup.picasso;

public final class ab implements com.bumptech.glide.request.Request {

    /**
     * The wrapped request is set once by the constructor and never replaced, so every forwarded
     * call reaches the same object.
     */
    private com.bumptech.glide.request.Request a;

    public ab(com.bumptech.glide.request.Request delegate) {
        this.a = delegate;
    }

    @Override
    public final void pause() {
        a.pause();
    }

    @Override
    public final void recycle() {
        a.recycle();
    }

    @Override
    public final void clear() {
        a.clear();
    }

    @Override
    public final boolean isPaused() {
        return a.isPaused();
    }

    @Override
    public final boolean isRunning() {
        return a.isRunning();
    }

    @Override
    public final boolean isComplete() {
        return a.isComplete();
    }

    @Override
    public final boolean isResourceSet() {
        return a.isResourceSet();
    }

    @Override
    public final boolean isCancelled() {
        return a.isCancelled();
    }

    @Override
    public final boolean isFailed() {
        return a.isFailed();
    }

    final com.bumptech.glide.request.Request b() {
        return a;
    }

    @Override
    public final void begin() {
        a.begin();
    }

}
