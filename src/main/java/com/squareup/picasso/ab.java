package com.squareup.picasso;

/**
 * Forwards every call unchanged to the wrapped request; b() exposes that wrapped request to
 * package code.
 */
public final class ab implements com.bumptech.glide.request.b {

    private com.bumptech.glide.request.b a;

    public ab(com.bumptech.glide.request.b delegate) {
        this.a = delegate;
    }

    @Override
    public final void c() {
        a.c();
    }

    @Override
    public final void g() {
        a.g();
    }

    @Override
    public final void e() {
        a.e();
    }

    @Override
    public final boolean f() {
        return a.f();
    }

    @Override
    public final boolean h() {
        return a.h();
    }

    @Override
    public final boolean i() {
        return a.i();
    }

    @Override
    public final boolean j() {
        return a.j();
    }

    @Override
    public final boolean k() {
        return a.k();
    }

    @Override
    public final boolean l() {
        return a.l();
    }

    final com.bumptech.glide.request.b b() {
        return a;
    }

    @Override
    public final void a() {
        a.a();
    }

}
