// Stand-in for the image loader's request contract under its renamed name (request.b): the ten
// calls a wrapper forwards (start/pause/clear/recycle and the six state queries).
package com.bumptech.glide.request;

public interface b {
    void a();

    void c();

    void e();

    void g();

    boolean f();

    boolean h();

    boolean i();

    boolean j();

    boolean k();

    boolean l();
}
