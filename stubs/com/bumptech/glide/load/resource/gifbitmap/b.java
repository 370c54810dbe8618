// Stand-in for the image loader's resource around a bitmap-or-gif holder (gifbitmap.b).
package com.bumptech.glide.load.resource.gifbitmap;

import com.bumptech.glide.load.engine.j;

public final class b implements j<a_2> {
    final a_2 data;

    public b(a_2 data) {
        if (data == null) {
            throw new NullPointerException("data");
        }
        this.data = data;
    }
}
